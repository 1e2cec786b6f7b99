/*
 * Dagger binding that creates and fills Courseware objects. attach looks up the
 * ContentResourceProvider binding by its key string, getDependencies reports it to the graph, and
 * get builds a Courseware with the no-argument constructor and then sets the field. attach must
 * run before get or injectMembers, because until then the binding field is null.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Courseware$$InjectAdapter extends Binding<Courseware>
implements MembersInjector<Courseware>, Provider<Courseware> {
  private Binding<ContentResourceProvider> contentResourceProvider;

  public Courseware$$InjectAdapter() {
    super("com.ef.engage.domainlayer.model.Courseware", "members/com.ef.engage.domainlayer.model.Courseware", false, Courseware.class);
  }
  @Override public void attach(Linker linker) {
    contentResourceProvider = (Binding<ContentResourceProvider>) linker.requestBinding("com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider", Courseware.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    dependencies.add(contentResourceProvider);
  }
  @Override public Courseware get() {
    Courseware result = new Courseware();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(Courseware object) {
    object.contentResourceProvider = contentResourceProvider.get();
  }
}
