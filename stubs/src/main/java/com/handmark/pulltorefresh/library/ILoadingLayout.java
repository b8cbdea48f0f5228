// Stand-in for the pull-to-refresh library (served only as an apklib): the refresh header's labels.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
