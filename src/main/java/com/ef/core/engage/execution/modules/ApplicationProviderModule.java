/*
 * Dagger module with no provides methods that lets EFDroidApp be member-injected.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.application.EFDroidApp;

@dagger.Module(injects = {EFDroidApp.class}, complete = false, library = true)
public class ApplicationProviderModule {

}
