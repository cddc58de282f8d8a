package com.google.android.play.corecommon;

/** Dummy R class. */
public final class R {

  private R() {}

  /** Dummy R.style class. */
  public static final class style {
    private style() {}

    public static final int Theme_PlayCore_Transparent = 0x7f130213;
  }
}
