/*
 * Routes a URL call over RPC to the service and method named by operServiceId and operMethodId.
 * The other request parameters form the string map passed as the call's argument. Subclasses
 * decide through valiadUser whether a user is needed and supply its text; when it is needed but
 * missing, a session error is returned.
 */
package com.dranenex.router.rpc.servlet;

import com.dranenex.myqdp.print.utils.Print;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.servlet.meta.ResponseStatusEnum;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.dto.ValiadUserInfo;
import com.dranenex.rpc.call.client.CallProxy;
import com.dranenex.rpc.call.client.Request;
import com.dranenex.rpc.call.client.Response;
import com.dranenex.rpc.core.RPCParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class UrlRouterServlet extends RouterServlet {

	private static final long serialVersionUID = -2792685654306824609L;

	@Override
	protected void execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		String operServiceId = req.getParameter("operServiceId");
		String operMethodId = req.getParameter("operMethodId");
		WebResponse dsResp = null;

		if (operServiceId == null || operMethodId == null) {
			dsResp = new WebResponse(ResponseStatusEnum.SERVICE_METHOD_NULL.getMessage());
			dsResp.setStatus(ResponseStatusEnum.SERVICE_METHOD_NULL.getStatus());
			printResult(resp, dsResp);
			return;
		}

		ValiadUserInfo info = valiadUser(req, operServiceId, operMethodId);
		boolean valiadUser = info.isValiadUser();
		String userStr = null ;
		if (valiadUser) { // 需要校验是否合法
			userStr = info.getUserInfo();
			if(userStr == null) {   // 校验登录人是否令牌过期
				dsResp = new WebResponse();
				dsResp.setError(ResponseStatusEnum.USER_SESSION_ERROR.getMessage());
				dsResp.setStatus(ResponseStatusEnum.USER_SESSION_ERROR.getStatus());
				printResult(resp, dsResp);
				return;
			}
		}

		// 从HttpServletRequesrt中获取参数
		Map<String, String> valueMap = new HashMap<String, String>();
		// The routing keys, "userSession" and the person name are skipped, so the person entry is
		// only added by the retry below.
		for (String key : req.getParameterMap().keySet()) {
			if ( "operServiceId".equals(key) || "operMethodId".equals(key) || "userSession".equals(key) || getMethodPersonName().equals(key))
				continue;
			valueMap.put(key, req.getParameter(key));
		}

		Print.warn(" 【平台】请求路径：" + operServiceId + "/" + operMethodId + " 参数：" + valueMap.toString());
		
		Request request = new Request(RPCParam.MANAGER_KEY, operServiceId, operMethodId, valueMap, false);
		Response response = CallProxy.call(request);
		
		int status = response.getStatus();
		// 状态30027时带上登录人信息重新调用
		if(("30027").equals(status+""))  {
			// userStr is still null here when valiadUser said no check was needed.
			valueMap.put(getMethodPersonName(), userStr);
			response = CallProxy.call(request);
		}
		
		Object result = response.getResult();
		if (result != null && result instanceof WebResponse) {
			dsResp = (WebResponse) result;
			printResult(resp, dsResp);
			return;
			
		}
		
		status = response.getStatus();
		System.err.println("===>1" + status + "|" + result );
		if(10000 == status) {
			WebResponse successResp = new WebResponse();
			successResp.setData(result);
			printResult(resp, successResp);
		} else {
			WebResponse errorResp = new WebResponse();
			// The RPC status becomes the response status, with OPER_FAIL as the fallback given to
			// StringUtils.toInt, and the error holds only the RPC message.
			errorResp.setStatus(StringUtils.toInt(status, ResponseStatusEnum.OPER_FAIL.getStatus()));
			errorResp.setError(response.getMessage());
			printResult(resp, errorResp);
		}

	}
	
	/**
	 * Must not return null, since execute reads the flag from the result directly.
	 */
	public abstract ValiadUserInfo valiadUser(HttpServletRequest req, String operServiceId, String operMethodId) ;

	/**
	 * Key under which the user text is sent on the retry; subclasses may override it.
	 */
	public  String getMethodPersonName() {
		return "person";
	}
}
