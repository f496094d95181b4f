/*
 * Answers a request with the person held in the HTTP session, with the password emptied, wrapped
 * in a WebResponse, or with a session-error status when the session holds no person.
 */
package com.dranenex.router.user.servlet;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.servlet.meta.ResponseStatusEnum;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.reflect.annotation.RpcClass;
import com.dranenex.router.rpc.servlet.RouterServlet;
import com.dranenex.router.utils.RouterUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@RpcClass(value = "userWebServlet")
public class UserWebServlet extends RouterServlet {

    private static final long serialVersionUID = -6597463498583746468L;

    @Override
    protected void execute(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        Person user = RouterUtils.getPerson(req.getSession());
        // Without a person in the session there is nothing to return, so the client gets the
        // USER_SESSION_ERROR status and message and the method stops.
        if (user == null) {
            printResult(resp, new WebResponse(ResponseStatusEnum.USER_SESSION_ERROR.getStatus(),
                    ResponseStatusEnum.USER_SESSION_ERROR.getMessage()));
            return;
        }

        // Emptied so the serialized person sent to the client carries no password value.
        user.setPassword("");
        WebResponse res = new WebResponse();
        res.setData(user);

        printResult(resp, res);
    }

}
