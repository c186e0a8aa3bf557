package com.valrizo.selrozo.data.model.request;

/**
 * Body type of UserService.login (users/enter). Nothing in the app builds one, so it declares no
 * fields.
 */
public class UserLoginRequest {
}
