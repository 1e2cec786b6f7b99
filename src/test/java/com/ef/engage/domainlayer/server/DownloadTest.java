/*
 * Drives DownloadService end to end against a StandInServer, after logging in and loading level
 * 201. Each test starts a download and reads the media URLs that the download flow returns as its
 * result. It then waits on a registered ProgressCallback for completion or for an error. The first
 * test waits for progress 100 on the id's string key, then checks the stored activity JSON and
 * every cached file. The second serves a copy of the server data with one media reference renamed,
 * then checks the mapped error, the tags, and which files were cached before the failure. JUnit
 * makes a new instance per test, so the latches are always fresh.
 */
package com.ef.engage.domainlayer.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.content.BaseActivityTemplate;
import com.ef.engage.domainlayer.content.ContentReaders;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProgressCallback;

/** DownloadService: a unit's and a module's content, and a unit whose media the server can't serve. */
public class DownloadTest extends ServerTestBase {

    /**
     * Counted down when the progress for key "301" reaches 100; later reports of 100 are harmless,
     * since countDown on a latch already at zero does nothing.
     */
    private final CountDownLatch unitDone = new CountDownLatch(1);
    private final CountDownLatch moduleDone = new CountDownLatch(1);

    /**
     * The rule gives each test its own folder and deletes it afterwards, so the edited data copy
     * never reaches another test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unitAndModuleContentIsStoredWithItsMedia() throws Exception {
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);
        // What LoginPresenter does after login: the content reader reads in the user's language.
        ContentReader reader = ContentReaders.of(provider.getCourseware());
        reader.setLanguage(provider.getCurrentLanguage().getCultureCode());
        provider.getDownloadService().registerDownloadListener(new ProgressCallback() {
            @Override
            public void onProgress(Map<String, Integer> progress) {
                // Progress is keyed by the id as a string. Comparing through
                // Integer.valueOf(100).equals means a missing key (null) just fails the check and
                // is never unboxed.
                if (Integer.valueOf(100).equals(progress.get("301"))) {
                    unitDone.countDown();
                }
                if (Integer.valueOf(100).equals(progress.get("505"))) {
                    moduleDone.countDown();
                }
            }

            @Override
            public void onError(int id, Set<String> tags) {
            }

            @Override
            public void onCancelled(Set<String> tags) {
            }
        });

        // succeeds(301) waits for the flow tagged with the unit id, whose result data is the
        // collection of media URLs. Files may still be arriving, so completion is awaited
        // separately on the latch.
        provider.getDownloadService().downloadUnitContent(301);
        Collection<String> unitUrls = (Collection<String>) succeeds(301).getData();
        assertTrue(unitDone.await(30, TimeUnit.SECONDS));
        assertStored(reader, 3001, 7, unitUrls);

        // The module is addressed with its unit 302, lesson 403 and module 505. Both its flow and
        // its progress key use the module id, 505.
        provider.getDownloadService().downloadModuleContent(302, 403, 505, null);
        Collection<String> moduleUrls = (Collection<String>) succeeds(505).getData();
        assertTrue(moduleDone.await(30, TimeUnit.SECONDS));
        // Activity 3012 of module 505 must read back with type 10, just as activity 3001 of unit
        // 301 read back with type 7.
        assertStored(reader, 3012, 10, moduleUrls);
    }

    @Test
    public void aMediaFileTheServerLacksFailsTheUnitWithTheNetworkError() throws Exception {
        // The server's data, but one activity of unit 301 names an audio file the server can't serve.
        File data = folder.newFolder("data");
        // Copies every file of the default data folder, resolved against the working directory, so
        // only the copy is edited.
        for (File file : new File(System.getProperty("user.dir"), "stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        Path activities = new File(data, "activities.json").toPath();
        // Only activities.json changes. The renamed reference now points at a file the server
        // can't serve, and every other file stays the same.
        Files.write(activities, new String(Files.readAllBytes(activities), UTF_8)
                .replace("@media/from-germany.wav", "@media/from-germany.mp3").getBytes(UTF_8));
        // The server restarts from the edited folder on the same port, so the provider built in
        // @Before still reaches it.
        restartServer(data);
        logIn();
        provider.getCoursewareService().loadLevel(201);
        succeeds(FlowConstants.LOAD_COURSE);
        ContentReaders.of(provider.getCourseware()).setLanguage(provider.getCurrentLanguage().getCultureCode());
        // A queue hands the error id and tags from the callback thread to the test thread; poll
        // with a timeout gives null if no error ever comes.
        BlockingQueue<Map.Entry<Integer, Set<String>>> failures = new LinkedBlockingQueue<>();
        provider.getDownloadService().registerDownloadListener(new ProgressCallback() {
            @Override
            public void onProgress(Map<String, Integer> progress) {
            }

            @Override
            public void onError(int id, Set<String> tags) {
                // As the app's download listener does: the download error becomes a domain error.
                failures.add(new AbstractMap.SimpleEntry<>(provider.getDownloadService().downloadError2DomainError(id), tags));
            }

            @Override
            public void onCancelled(Set<String> tags) {
            }
        });

        provider.getDownloadService().downloadUnitContent(301);
        List<String> urls = new ArrayList<>((Collection<String>) succeeds(301).getData());
        Map.Entry<Integer, Set<String>> failure = failures.poll(30, TimeUnit.SECONDS);
        assertNotNull("the download did not fail", failure);
        // The raw download error id is converted by downloadError2DomainError inside the callback,
        // so this compares domain error codes.
        assertEquals(ErrorConstants.CODE_NETWORK_ERROR, (int) failure.getKey());
        assertEquals(Collections.singleton("301"), failure.getValue());
        // A 404 is not tried again; the files before it stay stored, none after it is fetched.
        assertEquals(1, server.getRequestCount("/media/from-germany.mp3"));
        // URLs are listed in fetch order. Requiring the missing file to be neither first nor last
        // means both halves are tested: files before it are cached, and files after it are not
        // fetched.
        int missing = urls.indexOf(server.getBaseUrl() + "/media/from-germany.mp3");
        assertTrue(missing > 0 && missing < urls.size() - 1);
        for (int i = 0; i < urls.size(); i++) {
            File file = provider.getDownloadService().getDownloadCache().getFile(urls.get(i));
            // A URL has a cached file exactly when its index is below the missing one. For
            // example, with five URLs and the missing one at index 2, indices 0 and 1 must have
            // files and indices 2 to 4 must not.
            assertEquals(urls.get(i), i < missing, file != null);
        }
    }

    /** The activity's JSON is read back from the store, and every media file is on disk. */
    private void assertStored(ContentReader reader, int activityId, int type, Collection<String> urls) {
        // Reads back through the store in the reader's language; the cast expects a
        // BaseActivityTemplate.
        BaseActivityTemplate activity = (BaseActivityTemplate) reader.readActivityTemplate(activityId);
        assertEquals(activityId, activity.getActivityId());
        assertEquals(type, activity.getType());
        // Prevents the loop below from passing vacuously on an empty URL list.
        assertFalse(urls.isEmpty());
        for (String url : urls) {
            File file = provider.getDownloadService().getDownloadCache().getFile(url);
            // A length above zero also rules out an empty file; the URL is the failure message, so
            // it names the file that broke the check.
            assertTrue(url, file.length() > 0);
        }
    }
}
