// Stands in for Play Core in-app updates (com.google.android.play.core): plain stand-in; no update is ever available.
package com.google.android.play.core.install;

public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
