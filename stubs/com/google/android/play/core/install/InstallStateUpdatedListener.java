// Stands in for Play Core in-app updates (com.google.android.play.core): plain stand-in; no update is ever available.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
