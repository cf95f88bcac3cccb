package bupt.ustudy.ui.pc.myDownload;

import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;

/**
 * Container activity of the download list (MyDownloadFragment).
 */
public class MyDownloadActivity extends FragmentContainerActivity {
}
