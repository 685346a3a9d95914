/*
 * Holds an active flag and an error message text. It has no annotations, so any reflection-based
 * mapping uses the field names themselves.
 */
package com.torlaDex.imamsadegh.Model;

public class CheckActiveUser {
    private boolean active;
    private String error_msg;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
