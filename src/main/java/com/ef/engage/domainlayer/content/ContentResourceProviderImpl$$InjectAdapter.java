/*
 * Dagger binding that builds and fills ContentResourceProviderImpl. attach resolves the
 * ContentReader binding, getDependencies reports it as a members dependency, and get constructs an
 * instance then injects it; attach must come first, since the binding field is null until then.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ContentResourceProviderImpl$$InjectAdapter extends Binding<ContentResourceProviderImpl> implements MembersInjector<ContentResourceProviderImpl>, Provider<ContentResourceProviderImpl> {
  private Binding<ContentReader> contentReaderImpl;

  public ContentResourceProviderImpl$$InjectAdapter() {
    super("com.ef.engage.domainlayer.content.ContentResourceProviderImpl", "members/com.ef.engage.domainlayer.content.ContentResourceProviderImpl", false, ContentResourceProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Requested by the raw ContentReader interface key, so whatever the graph binds to that key is
    // injected, whatever its type parameter.
    contentReaderImpl = (Binding<ContentReader>) linker.requestBinding("com.ef.engage.domainlayer.content.interfaces.ContentReader", ContentResourceProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentReaderImpl);
  }

  @Override
  public ContentResourceProviderImpl get() {
    ContentResourceProviderImpl result = new ContentResourceProviderImpl();
    // The constructor already injects through the domain graph, so the field is assigned again
    // here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContentResourceProviderImpl object) {
    object.contentReaderImpl = contentReaderImpl.get();
  }

}
