/*
 * Routes an RPC call given as JSON. The "params" request parameter is parsed into a map, whose
 * operServiceId and operId pick the target, and the raw string is sent as the call's arguments
 * through CallProxy. A Request subclass hooks the method lookup to check the JSON session login
 * and attach a Person. The Response then becomes a session error, error JSON or a wrapped result.
 */
package com.dranenex.router.servlet.rpc;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.servlet.meta.Responses;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.reflect.meta.MethodMeta;
import com.dranenex.router.common.RouterParam;
import com.dranenex.rpc.call.client.CallProxy;
import com.dranenex.rpc.call.client.Request;
import com.dranenex.rpc.call.client.Response;
import com.dranenex.rpc.core.RPCParam;
import com.dranenex.rpc.core.SystemCodeManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

@RpcClass("jsonRouter")
public class JsonRouterServlet extends RouterServlet {

	private static final long serialVersionUID = -7834020057772894164L;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void execute(final NettyServletRequest req,final NettyServletResponse resp) throws ServletException, IOException {
		String webrequestparam = req.getParameter("params");
		if(webrequestparam!=null&&!"".equals(webrequestparam)){
			// The map is read only for the two routing keys; a null or empty parse result falls
			// through to PARAM_ERROR.
			Map<String,Object> webRequestMap = (Map<String,Object>)  JsonUtil.jsonString2Object(webrequestparam, Map.class);
			if(webRequestMap!=null&&!webRequestMap.isEmpty()){
				// A one-element array serves as a flag that the anonymous Request can set, since
				// captured locals can't be reassigned; 1 means the login check failed.
				final int[] loginValidate = new int[1];
				Request rpcRequest = new Request(RPCParam.MANAGER_KEY, (String)webRequestMap.get("operServiceId"), (String)webRequestMap.get("operId"),webrequestparam){
					private static final long serialVersionUID = 1L;
					@Override
					public <T extends MethodMeta> void findMethodFish(List<T> list) throws CustomException {
						// Acts only when exactly one method matched; zero or several matches skip
						// both checks.
						if (list != null && list.size() == 1) {
							MethodMeta methodMeta = list.get(0);
						    Person person = null;
                             if(methodMeta.isLoginValidate()){
                            	 // For methods that require login, sets the flag and throws
                            	 // LoginPersonNoSetException when the JSON session holds no
                            	 // Person.
                            	 person = (Person) RouterParam.getJsonSessionpersonmanager().getPerson(req);
                             	if(person==null){
                             		loginValidate[0]=1;
                             		throw SystemCodeManager.LoginPersonNoSetException;
                             	}
           					}
                             if(methodMeta.getLoginPersonParam()!=null){
                            	 // When the method takes a login person, the Person fetched above
                            	 // is reused, or else it is fetched here. A new empty Person is
                            	 // used when no one is logged in, so setExtValue never receives
                            	 // null.
                            	 if(person==null)person = (Person) RouterParam.getJsonSessionpersonmanager().getPerson(req);
                            	 if(person==null)person = new Person();
                            	 setExtValue(person);
                             }
						}
					}
				};
				Response r = CallProxy.call(rpcRequest);
				// The flag is checked before success, so a failed login check gets
				// USER_SESSION_ERROR rather than the generic error JSON.
				if(loginValidate[0]==1){
					printString(resp, Responses.USER_SESSION_ERROR);
				}else if(!r.success()){
					printString(resp, WebResponse.toErrorJson(r.getError()));
				}else{
					printResponse(resp, r.getResult());
				}
				return ;
								
			}
		}
		printString(resp, Responses.PARAM_ERROR);
	}	

	
	
	
	
	
	
	
	
	
		/**
		 * Parses a sample params string, then prints the resulting map and the elapsed
		 * milliseconds; s stays null.
		 */
		public static void main(String[] args) {
			long t = System.currentTimeMillis();
			String s = null;
			for (int i = 0; i < 1;i++) {
				String parames = "{'url':'','operServiceId':'DrawWebService','operId':'getDraws','endRow':30,'startRow':0,'totalRow':-1,'ds':'person','operType':'fetch','clientType':'web'}";
			    System.err.println(">>>"+JsonUtil.jsonString2Object(parames, Map.class));
			    
			}
			System.err.println((System.currentTimeMillis()-t)+"=s===" + s);
		}
	
}
