/*
 * Dagger factory that builds a VimeoPresenter in two steps: it constructs the presenter with the
 * Context from contextProvider, then passes it to the members injector to fill its injected
 * fields. Each get call repeats both steps, so it returns a new presenter unless a scoped wrapper
 * caches it.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VimeoPresenter_Factory implements Factory<VimeoPresenter> {
  private final MembersInjector<VimeoPresenter> vimeoPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public VimeoPresenter_Factory(
      MembersInjector<VimeoPresenter> vimeoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    this.vimeoPresenterMembersInjector = vimeoPresenterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public VimeoPresenter get() {
    // Construction must come before member injection; the same instance comes back once its fields
    // are set.
    return MembersInjectors.injectMembers(
        vimeoPresenterMembersInjector, new VimeoPresenter(contextProvider.get()));
  }

  public static Factory<VimeoPresenter> create(
      MembersInjector<VimeoPresenter> vimeoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new VimeoPresenter_Factory(vimeoPresenterMembersInjector, contextProvider);
  }
}
