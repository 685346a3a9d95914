/*
 * A plain holder of an int id and a boolean first flag. There are no Gson annotations, so no JSON
 * keys are tied to it here.
 */
package com.torlaDex.imamsadegh.Model.Database;

public class FirstAppModel {
    private int id;
    private boolean first;

    public int getId() {
        return id;
    }

    public boolean isFirst() {
        return first;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
