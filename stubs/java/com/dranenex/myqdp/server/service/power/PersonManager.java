/* Stand-in for the platform's user service type (com.dranenex.myqdp), as the router proxies it. */
package com.dranenex.myqdp.server.service.power;

public interface PersonManager extends IPersonManager {
}
