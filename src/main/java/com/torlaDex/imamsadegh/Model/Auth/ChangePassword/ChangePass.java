package com.torlaDex.imamsadegh.Model.Auth.ChangePassword;

/**
 * Reply to a password reset; the app reads only its HTTP status.
 */
public class ChangePass {
}
