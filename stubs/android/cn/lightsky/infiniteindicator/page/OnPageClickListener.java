/* Stand-in for infiniteindicator (not served here): a tap on a banner page. */
package cn.lightsky.infiniteindicator.page;

public interface OnPageClickListener {
    void onPageClick(int position, Page page);
}
