/* Stand-in for the Qing SDK's LoginErrorMsg: why a login failed. */
package com.qingsdk.gamesdk.model;

public class LoginErrorMsg {
}
