// Stand-in for the Kuaishou content SDK: the short-video page. Tapping an item enters it.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeData;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public static class ContentItem {
        public final String id;
        public final KSTubeData tubeData;

        public ContentItem(String id, KSTubeData tubeData) {
            this.id = id;
            this.tubeData = tubeData;
        }

        @Override
        public String toString() {
            return id + (tubeData.isLocked() ? " (locked)" : "");
        }
    }

    protected final List<ContentItem> items = new ArrayList<>();
    protected final KsItemsFragment fragment;
    private PageListener pageListener;
    private VideoListener videoListener;

    /** count items named "name n"; the first freeCount are free, the rest locked (none when 0). */
    KsContentPage(String name, int count, int freeCount) {
        for (int i = 0; i < count; i++) {
            items.add(new ContentItem(name + " " + (i + 1), new KSTubeData(freeCount > 0 && i >= freeCount)));
        }
        fragment = new KsItemsFragment(new KsItemsFragment.Items() {
            @Override
            public int count() {
                return items.size();
            }

            @Override
            public String label(int index) {
                return items.get(index).toString();
            }

            @Override
            public void onTap(int index) {
                KsContentPage.this.onTap(items.get(index));
            }
        });
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    protected void onTap(ContentItem item) {
        enter(item);
    }

    protected void enter(ContentItem item) {
        if (pageListener != null) {
            pageListener.onPageEnter(item);
        }
        if (videoListener != null) {
            videoListener.onVideoPlayStart(item);
        }
    }
}
