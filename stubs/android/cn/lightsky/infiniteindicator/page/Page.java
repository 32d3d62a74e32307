/* Stand-in for infiniteindicator (not served here): one banner page, its title, its image and its tap listener. */
package cn.lightsky.infiniteindicator.page;

public class Page {
    public String data;
    public Object res;
    public OnPageClickListener onPageClickListener;

    public Page(String data, Object res, OnPageClickListener listener) {
        this.data = data;
        this.res = res;
        this.onPageClickListener = listener;
    }
}
