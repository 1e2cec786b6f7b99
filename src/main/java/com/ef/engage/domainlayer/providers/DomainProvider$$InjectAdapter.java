/*
 * Dagger binding that fills the injectable fields of an existing DomainProvider. attach() asks the
 * Linker for the bindings of three model objects, six services, the score engine, the graduation
 * engine and the members binding of BaseProvider, and getDependencies() reports all twelve for
 * graph validation. injectMembers() then reads each binding into the matching field and finally
 * hands the object to the BaseProvider binding for the inherited fields, so attach() must have run
 * first.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Implements no Provider and has no get(), because DomainProvider is built by its own constructor
 * with arguments; this adapter can only inject, not create, instances.
 */
public final class DomainProvider$$InjectAdapter extends Binding<DomainProvider> implements MembersInjector<DomainProvider> {
  private Binding<Certification> certification;
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<AbstractLocalizationService> localizationService;
  private Binding<AbstractCoursewareService> coursewareService;
  private Binding<AbstractUserService> userService;
  private Binding<AbstractDownloadService> downloadService;
  private Binding<AbstractProgressService> progressService;
  private Binding<AbstractEnrolmentService> enrollmentService;
  private Binding<AbstractScore> scoreEngine;
  private Binding<AbstractGraduationEngine> graduationEngine;
  private Binding<BaseProvider> supertype;

  public DomainProvider$$InjectAdapter() {
    // The null provide key means the graph cannot hand out DomainProvider as a dependency; only
    // the members key is registered, which is what member injection through ObjectGraph.inject
    // uses.
    super(null, "members/com.ef.engage.domainlayer.providers.DomainProvider", false, DomainProvider.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    certification = (Binding<Certification>) linker.requestBinding("com.ef.engage.domainlayer.model.Certification", DomainProvider.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", DomainProvider.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", DomainProvider.class, getClass().getClassLoader());
    localizationService = (Binding<AbstractLocalizationService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService", DomainProvider.class, getClass().getClassLoader());
    coursewareService = (Binding<AbstractCoursewareService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService", DomainProvider.class, getClass().getClassLoader());
    userService = (Binding<AbstractUserService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService", DomainProvider.class, getClass().getClassLoader());
    downloadService = (Binding<AbstractDownloadService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService", DomainProvider.class, getClass().getClassLoader());
    progressService = (Binding<AbstractProgressService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService", DomainProvider.class, getClass().getClassLoader());
    enrollmentService = (Binding<AbstractEnrolmentService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService", DomainProvider.class, getClass().getClassLoader());
    scoreEngine = (Binding<AbstractScore>) linker.requestBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractScore", DomainProvider.class, getClass().getClassLoader());
    graduationEngine = (Binding<AbstractGraduationEngine>) linker.requestBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine", DomainProvider.class, getClass().getClassLoader());
    // Requests BaseProvider by its members key rather than its provide key, so the inherited
    // fields are filled on this same object instead of a separate BaseProvider being built.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", DomainProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set, because each is used only by
    // injectMembers and nothing is needed to construct the object.
    injectMembersBindings.add(certification);
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(localizationService);
    injectMembersBindings.add(coursewareService);
    injectMembersBindings.add(userService);
    injectMembersBindings.add(downloadService);
    injectMembersBindings.add(progressService);
    injectMembersBindings.add(enrollmentService);
    injectMembersBindings.add(scoreEngine);
    injectMembersBindings.add(graduationEngine);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DomainProvider object) {
    // Each get() resolves one dependency; whether it returns a shared or a new object depends on
    // how the module binds that type.
    object.certification = certification.get();
    object.user = user.get();
    object.courseware = courseware.get();
    object.localizationService = localizationService.get();
    object.coursewareService = coursewareService.get();
    object.userService = userService.get();
    object.downloadService = downloadService.get();
    object.progressService = progressService.get();
    object.enrollmentService = enrollmentService.get();
    object.scoreEngine = scoreEngine.get();
    object.graduationEngine = graduationEngine.get();
    // Inherited fields are filled last, after the subclass fields; the DomainProvider constructor
    // relies on domainListener being set once graph.inject returns.
    supertype.injectMembers(object);
  }
}
