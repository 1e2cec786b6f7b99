package com.ef.engage.domainlayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.content.BaseActivityTemplate;
import com.ef.engage.domainlayer.content.ContentReaders;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.ProgressCallback;

/** DownloadService: a unit's and a module's content. */
public class DownloadTest extends ServerTestBase {

    private final CountDownLatch unitDone = new CountDownLatch(1);
    private final CountDownLatch moduleDone = new CountDownLatch(1);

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

        provider.getDownloadService().downloadUnitContent(301);
        Collection<String> unitUrls = (Collection<String>) succeeds(301).getData();
        assertTrue(unitDone.await(30, TimeUnit.SECONDS));
        assertStored(reader, 3001, 7, unitUrls);

        provider.getDownloadService().downloadModuleContent(302, 403, 505, null);
        Collection<String> moduleUrls = (Collection<String>) succeeds(505).getData();
        assertTrue(moduleDone.await(30, TimeUnit.SECONDS));
        assertStored(reader, 3012, 10, moduleUrls);
    }

    /** The activity's JSON is read back from the store, and every media file is on disk. */
    private void assertStored(ContentReader reader, int activityId, int type, Collection<String> urls) {
        BaseActivityTemplate activity = (BaseActivityTemplate) reader.readActivityTemplate(activityId);
        assertEquals(activityId, activity.getActivityId());
        assertEquals(type, activity.getType());
        assertFalse(urls.isEmpty());
        for (String url : urls) {
            File file = provider.getDownloadService().getDownloadCache().getFile(url);
            assertTrue(url, file.length() > 0);
        }
    }
}
