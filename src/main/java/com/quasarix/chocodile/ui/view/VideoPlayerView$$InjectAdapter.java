/*
 * Injects the single dependency of a VideoPlayerView. attach gets the AudioManager binding from
 * the linker, getDependencies reports it, and injectMembers copies its value into the audioManager
 * field. attach must run before injectMembers, because the binding field stays null until then.
 */
package com.quasarix.chocodile.ui.view;

import android.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoPlayerView$$InjectAdapter extends Binding<VideoPlayerView>
    implements MembersInjector<VideoPlayerView> {
  private Binding<AudioManager> audioManagerBinding;

  // Used to bind the fields
  public VideoPlayerView$$InjectAdapter() {
    super(null, "members/com.quasarix.chocodile.ui.view.VideoPlayerView", NOT_SINGLETON, VideoPlayerView.class);
  }

  @Override public void injectMembers(VideoPlayerView theObject) {
    theObject.audioManager = audioManagerBinding.get();
  }

  @Override public void attach(Linker linker) {
    audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", VideoPlayerView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(audioManagerBinding);
  }
}
