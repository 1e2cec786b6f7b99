/*
 * Maps resource ids to URLs by delegating to the injected ContentReader, which the constructor
 * fills from the domain graph.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.Collection;

import javax.inject.Inject;

public class ContentResourceProviderImpl implements ContentResourceProvider {
  @Inject
  protected ContentReader contentReaderImpl;

  public ContentResourceProviderImpl() {
    // Inject dependencies
    DomainProvider.getDomainGraph().inject(this);
  }

  @Override
  public Iterable<String> getResources(Collection<Integer> resourceIds) {
    // Resolution happens in the reader's content store resolver, after each id is turned into its
    // string key.
    return contentReaderImpl.readResourceUrls(resourceIds);
  }
}
