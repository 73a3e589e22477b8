// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 API; not served): one permission and the answer.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
