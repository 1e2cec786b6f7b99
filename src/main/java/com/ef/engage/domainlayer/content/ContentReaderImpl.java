/*
 * Reads activity templates and resource URLs through a content store whose source and parser are
 * wired in the constructor. Keys are activity ids as strings; the source opens template streams
 * from the data provider, and the parser fills blurbs through a dictionary reading the current
 * language. All public methods synchronize on the instance, so a language refresh never
 * interleaves with reads.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import unnamed.AppLogger;
import unnamed.ContentSource;
import unnamed.ContentStore;
import unnamed.ContentStoreBuilder;

public class ContentReaderImpl<T> implements ContentReader<T> {
  @Inject
  protected ActivityDataProvider activityDataProvider;

  @Inject
  protected ActivityParser jsonActivityParser;

  String languageCode;

  private ContentStore<T> contentManager;

  public ContentReaderImpl(Class<T> type) {
    // Inject dependencies
    DomainProvider.getDomainGraph().inject(this);

    // Content source backed by the activity data provider
    ContentSource contentSource = new ContentSource() {
      @Override
      public InputStream getContent(String contentKey) {
        Preconditions.checkNotNull(activityDataProvider);
        return activityDataProvider.openTemplateStream(contentKey);
      }
    };

    JsonActivityParser.BlurbDict blurbDictionary = new JsonActivityParser.BlurbDict() {
      @Override
      public String getTrans(int blurbId) {
        Preconditions.checkNotNull(activityDataProvider);
        // Throws NullPointerException if a blurb is resolved before the first setLanguage call.
        Preconditions.checkNotNull(languageCode);
        return activityDataProvider.getBlurbTranslation(blurbId, languageCode);
      }
    };

    // Uses the injected parser, so it must follow the inject call.
    jsonActivityParser.setBlurbDictionary(blurbDictionary);
    contentManager = new ContentStoreBuilder<T>()
        .setParser(jsonActivityParser)
        .setSource(contentSource)
        .build();
  }

  @Override
  public synchronized void setLanguage(String lang) {
    // The first call always refreshes because languageCode starts null; a null lang throws
    // NullPointerException.
    if (!lang.equals(languageCode)) {
      try {
        contentManager.refresh();
      } catch (IOException e) {
        // A failed refresh is only logged; the new language is still stored.
        AppLogger.logException(e, "ContentManager.clearCache failed");
      }
    }

    languageCode = lang;
  }

  @Override
  public synchronized T readActivityTemplate(int id) {
    // Example: id 42 becomes key "42", which the source parses back to 42.
    return contentManager.getLookup().lookupValue(Integer.toString(id));
  }

  @Override
  public synchronized Iterable<String> readResourceUrls(Collection<Integer> srcResourceIds) {
    ArrayList<String> ids = new ArrayList<>(srcResourceIds.size());
    // A null element throws NullPointerException on unboxing.
    for (Integer it : srcResourceIds) {
      ids.add(Integer.toString(it));
    }

    return contentManager.getResolver().resolveAll(ids);
  }
}
