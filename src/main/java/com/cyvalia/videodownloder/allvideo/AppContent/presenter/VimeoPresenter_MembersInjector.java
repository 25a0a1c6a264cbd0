/*
 * Dagger members injector that sets VimeoPresenter's downloadModel field from
 * downloadModelProvider. It rejects a null instance with a NullPointerException. The provider is
 * asked on every injection, so whether presenters share one DownloadModel depends on how that
 * provider is scoped.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.presenter;

import com.cyvalia.videodownloder.allvideo.AppContent.model.DownloadModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VimeoPresenter_MembersInjector implements MembersInjector<VimeoPresenter> {
  private final Provider<DownloadModel> downloadModelProvider;

  public VimeoPresenter_MembersInjector(Provider<DownloadModel> downloadModelProvider) {
    this.downloadModelProvider = downloadModelProvider;
  }

  @Override
  public void injectMembers(VimeoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.downloadModel = downloadModelProvider.get();
  }

  public static MembersInjector<VimeoPresenter> create(
      Provider<DownloadModel> downloadModelProvider) {
    return new VimeoPresenter_MembersInjector(downloadModelProvider);
  }
}
