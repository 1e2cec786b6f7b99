/*
 * Sets up a batched file-download manager on the app's files directory and exposes it to the
 * domain layer. init, which the constructor calls, builds the retry settings, a single-thread
 * executor, a file stamp store and the BatchDownloadManager, and registers connectivity and
 * storage listeners. Most of the remaining methods pass group names and granule sets straight to
 * that manager. When storage runs low, every task is cancelled and a LowStorageEvent is posted to
 * the domain bus.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.content.Context;

import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.lifecycle.JsonKVStore;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BatchDownloadManager;
import unnamed.ConnectionType;
import unnamed.ConnectivityListener;
import unnamed.DownloadCache;
import unnamed.DownloadNetworkPolicy;
import unnamed.DownloadSetting;
import unnamed.DownloadSettingBuilder;
import unnamed.FileDownloadWorker;
import unnamed.FileStampStore;
import unnamed.NetworkMonitor;
import unnamed.ProgressCallback;
import unnamed.StorageListener;
import unnamed.StorageMonitor;

public class DownloadUtilities extends BaseProvider implements
        AbstractDownloadUtilities {

    BatchDownloadManager downloadMgr = null;

    private FileStampStore store;
    private DownloadSetting downloadSetting;
    private ExecutorService executor;
    private NetworkMonitor connectivityService;
    private StorageMonitor storageService;
    private ConnectivityListener connectivityEventListener;
    private StorageListener storageMonitorListener;

    public DownloadUtilities() {
        init(DomainProvider.getContext());
        // init runs before injection; injected fields are read only later, inside the listener
        // callbacks.
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public void init(Context context) {
        // Work submitted to this executor runs one task after another on a single thread.
        executor = Executors.newSingleThreadExecutor();

        // The network policy always reports that downloading is allowed; failed downloads are
        // retried 3 times with a retry interval of 10.
        downloadSetting = new DownloadSettingBuilder()
                .setNetworkPolicy(new DownloadNetworkPolicy() {
                    @Override
                    public boolean isNetworkAvailableForDownloading() {
                        return true;
                    }
                }).setRetryCount(3).setRetryInterval(10).build();

        // A null context throws IllegalArgumentException, but only after the executor and the
        // settings have been built.
        Preconditions.checkArgument(context != null);
        File physicalStoreDir = context.getFilesDir();
        // Download stamps are stored as JSON key-values in the app's files directory, which is the
        // same directory the worker writes files into.
        store = new FileStampStore(new JsonKVStore(physicalStoreDir));

        connectivityService = NetworkMonitor.getInstance(context);
        storageService = StorageMonitor.getInstance(context);

        downloadMgr = new BatchDownloadManager(store, downloadSetting, new FileDownloadWorker(
                physicalStoreDir, executor));

        connectivityEventListener = new ConnectivityListener() {

            @Override
            public void onConnectivityChanged(boolean connected,
                    ConnectionType connectionType) {
                System.out.println(">>><<< " + "Network available: " + connected);
            }
        };
        NetworkMonitor.getInstance(context).addListener(
                connectivityEventListener);

        storageMonitorListener = new StorageListener() {

            @Override
            public void onStorageOK() {
                System.out.println(">>><<< " + "Storage OK");
            }

            @Override
            public void onLowStorage() {
                System.out.println(">>><<< " + "Storage low");
                // on low storage cancel all tasks and notify the domain
                downloadMgr.cancelAllTasks();
                domainListener.postBusEvent(new LowStorageEvent());
            }
        };
        StorageMonitor.getInstance(context).addListener(storageMonitorListener);
        System.out.println(">>><<< " + "Storage OK for downloading : "
                + !storageService.isLowStorage());
    }

    /***
     * Convert download error to domain error
     * 
     * @param downloadError
     *            The download error code
     * @return The converted error code
     */
    @Override
    public int downloadError2DomainError(int downloadError) {
        int returnError = downloadError;

        // Only -9903 is remapped: it becomes 10001 when the monitor reports no connection and
        // 10004 otherwise. Every other code passes through unchanged.
        switch (downloadError) {
        case -9903:

            boolean isDisconnected = connectivityService != null
                    && !connectivityService.isConnected();

            returnError = isDisconnected ? 10001 : 10004;
            break;

        default:
            break;
        }

        return returnError;
    }

    @Override
    public boolean haveAllFilesDownloaded(LinkedHashSet<String> lessonIds) {
        Preconditions.checkArgument(downloadMgr != null);
        // An empty set counts as fully downloaded without asking the manager.
        if (!lessonIds.isEmpty()) {
            return downloadMgr.areAllDownloaded(lessonIds);
        }
        return true;
    }

    @Override
    public void prioritizeBatchedTask(String group,
            LinkedHashSet<String> granules) {
        Preconditions.checkArgument(downloadMgr != null);
        downloadMgr.prioritizeBatchedTask(group, granules);
    }

    @Override
    public boolean addBatchedTask(String group, LinkedHashSet<String> granules) {
        boolean bAddTask = false;
        Preconditions.checkArgument(downloadMgr != null);

        // Tasks are queued only while connected; a false return tells the caller that nothing was
        // added.
        if (connectivityService.isConnected()) {
            downloadMgr.addBatchedTask(group, granules);
            bAddTask = true;
        }

        return bAddTask;
    }

    @Override
    public void addMonitorForDownloadContent(String group,
            LinkedHashSet<String> granules) {
        Preconditions.checkArgument(downloadMgr != null);

        downloadMgr.addMonitor(group, granules);
    }

    @Override
    public void removeMonitorForDownloadContent(String group) {
        Preconditions.checkArgument(downloadMgr != null);

        downloadMgr.removeMonitor(group);
    }

    @Override
    public boolean hasOngoingTask(String group) {
        return downloadMgr.hasOngoingTask(group);
    }

    @Override
    public void cancelDownloadTask(String group) {
        downloadMgr.cancelTask(group);
    }

    @Override
    public void cancelAllTasks() {
        downloadMgr.cancelAllTasks();
    }

    @Override
    public void registerDownloadListener(ProgressCallback listener) {
        Preconditions.checkArgument(downloadMgr != null);
        downloadMgr.registerListener(listener);
    }

    @Override
    public void deregisterDownloadListener(ProgressCallback listener) {
        Preconditions.checkArgument(downloadMgr != null);
        downloadMgr.deregisterListener(listener);
    }

    @Override
    public DownloadCache getDownloadCache() {
        return downloadMgr.getDownloadCache();
    }
}
