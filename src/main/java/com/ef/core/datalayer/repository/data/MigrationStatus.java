/*
 * Two final values from the constructor; progress has no range check, so nothing here keeps it
 * within 0 to 100.
 */
package com.ef.core.datalayer.repository.data;

/**
 * The state of a server-side migration and how far it has got.
 */
public class MigrationStatus {
    private final String status;
    private final int progress;

    public MigrationStatus(String status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public String getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
