/*
 * Members-only binding for ContentReaderImpl: its provide key is null and it implements no
 * Provider, so the graph can fill an existing instance but not construct one, matching a class
 * whose only constructor takes a Class argument. attach resolves the ActivityParser and
 * ActivityDataProvider bindings, getDependencies reports both, and injectMembers assigns them,
 * which works only after attach.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityParser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContentReaderImpl$$InjectAdapter extends Binding<ContentReaderImpl> implements MembersInjector<ContentReaderImpl> {
  private Binding<ActivityParser> jsonActivityParser;
  private Binding<ActivityDataProvider> activityDataProvider;

  public ContentReaderImpl$$InjectAdapter() {
    super(null, "members/com.ef.engage.domainlayer.content.ContentReaderImpl", false, ContentReaderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    jsonActivityParser = (Binding<ActivityParser>) linker.requestBinding("com.ef.engage.domainlayer.content.interfaces.ActivityParser", ContentReaderImpl.class, getClass().getClassLoader());
    activityDataProvider = (Binding<ActivityDataProvider>) linker.requestBinding("com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider", ContentReaderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(jsonActivityParser);
    injectMembersBindings.add(activityDataProvider);
  }

  @Override
  public void injectMembers(ContentReaderImpl object) {
    // ContentReaderImpl's constructor uses the parser right after inject returns, so it must be
    // set here.
    object.jsonActivityParser = jsonActivityParser.get();
    object.activityDataProvider = activityDataProvider.get();
  }

}
