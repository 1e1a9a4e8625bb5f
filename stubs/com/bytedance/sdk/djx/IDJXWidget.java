// Stand-in for the drama SDK: a widget the app puts on its screen.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
