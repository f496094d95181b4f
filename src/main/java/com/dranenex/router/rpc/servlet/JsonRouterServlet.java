/*
 * Routes a JSON call to a backend service over RPC for a logged-in user. It needs a person in the
 * session and a parseable "params" WebRequest, attaches the person to that request, and calls the
 * service and operation it names, passing the request as the only argument. A WebResponse result
 * is written unchanged. Otherwise status 10000 wraps the result as data, and any other status
 * becomes an OPER_FAIL response.
 */
package com.dranenex.router.rpc.servlet;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.servlet.meta.Myqdp;
import com.dranenex.myqdp.servlet.meta.ResponseStatusEnum;
import com.dranenex.myqdp.servlet.meta.WebRequest;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.utils.RouterUtils;
import com.dranenex.rpc.call.client.CallProxy;
import com.dranenex.rpc.call.client.Request;
import com.dranenex.rpc.call.client.Response;
import com.dranenex.rpc.core.RPCParam;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JsonRouterServlet extends RouterServlet {

	private static final long serialVersionUID = -7834020057772894164L;

	@Myqdp
	@Override
	protected void execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		Person person = RouterUtils.getPerson(req.getSession());
		WebResponse dsResp = null;
		if (person == null) {// 校验登录人是否令牌过期
			printResult(resp, new WebResponse(ResponseStatusEnum.USER_SESSION_ERROR.getStatus(), ResponseStatusEnum.USER_SESSION_ERROR.getMessage()));
			return;
		}

		WebRequest dsReq = RouterUtils.getRequest(req.getParameter("params"));
		if (dsReq == null) {// 校验传入参数
			printResult(resp, new WebResponse(ResponseStatusEnum.PARAM_ERROR.getStatus(), ResponseStatusEnum.PARAM_ERROR.getMessage()));
			return;
		}

		dsReq.setLoginPerson(person);

		Object[] objectArray = { dsReq };
		Request rpcRequest = new Request(RPCParam.MANAGER_KEY, dsReq.getOperServiceId(), dsReq.getOperId(), objectArray);
		Response response = CallProxy.call(rpcRequest);

		Object result = response.getResult();
		if (result != null && result instanceof WebResponse) {
			dsResp = (WebResponse) result;
			printResult(resp, dsResp);
			return;
		}

		int status = response.getStatus();
		if (status == 10000) {
			WebResponse successResp = new WebResponse();
			successResp.setData(result);
			printResult(resp, successResp);
		} else {
			// The text joins the RPC status and message, so status 30001 with message "x" gives
			// "30001|x", while the response status itself is set to OPER_FAIL.
			WebResponse errorResp = new WebResponse(response.getStatus() + "|" + response.getMessage());
			errorResp.setStatus(ResponseStatusEnum.OPER_FAIL.getStatus());
			printResult(resp, errorResp);
		}
	}

}
