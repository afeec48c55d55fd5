package org.quavivik.ads.manage;

/**
 * Implemented by the game: hears 1 when a rewarded video earned its reward, 0 when it did not.
 */
public interface AdResults {
    void finish(int result);
}
