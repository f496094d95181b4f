/*
 * Routes an RPC call described by plain request parameters. operServiceId and operMethodId select
 * the target, and every other parameter except userSession becomes a named argument in an ordered
 * map. A Request subclass hooks the method lookup to enforce login through the URL session manager
 * and to inject the logged-in person. The Response then becomes a session error, error JSON with a
 * status code, or a wrapped result.
 */
package com.dranenex.router.servlet.rpc;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.print.utils.Print;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.servlet.meta.Responses;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.reflect.meta.MethodMeta;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.session.person.manager.SessionPersonManager;
import com.dranenex.rpc.call.client.CallProxy;
import com.dranenex.rpc.call.client.Request;
import com.dranenex.rpc.call.client.Response;
import com.dranenex.rpc.core.RPCParam;
import com.dranenex.rpc.core.SystemCodeManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;

@RpcClass("urlRouter")
public class UrlRouterServlet extends RouterServlet {
	private static final long serialVersionUID = -2792685654306824609L;
	
	@Override
	protected void execute(final NettyServletRequest req,final NettyServletResponse resp) throws ServletException, IOException {
		final String operServiceId = req.getParameter("operServiceId");
		final String operMethodId = req.getParameter("operMethodId");
		// LinkedHashMap keeps the parameters in request order. It is final so the anonymous
		// Request can edit it during lookup.
		final LinkedHashMap<String, Object> valueMap = new LinkedHashMap<String, Object>();
		if (operServiceId != null&&operMethodId!=null) {
			Set<String> keys = req.getParameterMap1().keySet();
			for (String key : keys) {
				// The routing keys and userSession are left out, so they are never passed as
				// method arguments.
				if(!"operServiceId".equals(key)
						&&!"operMethodId".equals(key) &&!"userSession".equals(key))
					valueMap.put(key, req.getParameter(key));
			}
			Print.warn(" 【平台】请求路径："+operServiceId+"/"+operMethodId+" 参数："+ valueMap.toString());
			// Flag set by the lookup hook when the login check fails; it is an array because
			// captured locals can't be reassigned.
			final int[] loginValidate = new int[1];
			Request rpcRequest = new Request(RPCParam.MANAGER_KEY, operServiceId, operMethodId,valueMap,false){
				private static final long serialVersionUID = 1L;
				@Override
				public <T extends MethodMeta> void findMethodFish(List<T> list) throws CustomException {
					SessionPersonManager<?> sessionPersonManager = RouterParam.getUrlSessionpersonmanager();
					if (list != null && list.size() == 1) {
						MethodMeta methodMeta = list.get(0);
                         if(methodMeta.isLoginValidate()){
                        	 Object person = sessionPersonManager.getPerson(req);
                         	if(person==null){
                         		loginValidate[0]=1;
                         		throw SystemCodeManager.LoginPersonNoSetException;
                         	}
       					}
                         // Drops any request value under the login person parameter's name, so
                         // that argument can only come from the session.
                         valueMap.remove(methodMeta.getLoginPersonParam());
                         // The person is added only when it fills exactly one missing parameter,
                         // and it goes last in the map. For a 3-parameter method with a and b
                         // supplied, 2+1 equals 3, so the person is put. With a, b and c supplied,
                         // 4 differs from 3 and nothing is added. The value may be null when the
                         // method needs no login.
                         if(methodMeta.getLoginPersonParam()!=null&&(valueMap.size()+1)==methodMeta.getParamCount()){
                        	 valueMap.put(methodMeta.getLoginPersonParam(), sessionPersonManager.getPerson(req));
                         }
					}
				}
			};
			Response r = CallProxy.call(rpcRequest);
			if(loginValidate[0]==1){
				printString(resp, Responses.USER_SESSION_ERROR);
			}else if(!r.success()){
				// Uses the response status as the error code, or "1008" when StringUtils.isNull
				// reports none.
				printString(resp, WebResponse.toErrorJson(StringUtils.isNull(r.getStatus())?"1008":r.getStatus(),r.getError()));
			}else{
				printResponse(resp, r.getResult());
			}
			return ;
							
		}else{
			// If either routing parameter is missing, the reply is SERVICE_METHOD_NULL and no call
			// is made.
			printString(resp,Responses.SERVICE_METHOD_NULL);
		}
	}	
}
