package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent

// Holds the section and item views of the bill layout and shows a site valuation
// text in the view matching a flag value.
class OldOpenerBillActivity : AppBarRvBaseActivity() {
    /**
     * These are the five section views. Each answers the label whose single digit is its position,
     * from One for 1 through Five for 5.
     */
    private var centerOneView: View? = null
    private var centerTwoView: View? = null
    private var centerThreeView: View? = null
    private var centerFourView: View? = null
    private var centerFiveView: View? = null
    /**
     * There are five item views per section, named by section and then by item position. Each
     * answers the label carrying both digits, so centerTwoItemThreeView matches the label with
     * section 2 and item 3.
     */
    private var centerOneItemOneView: View? = null
    private var centerOneItemTwoView: View? = null
    private var centerOneItemThreeView: View? = null
    private var centerOneItemFourView: View? = null
    private var centerOneItemFiveView: View? = null
    private var centerTwoItemOneView: View? = null
    private var centerTwoItemTwoView: View? = null
    private var centerTwoItemThreeView: View? = null
    private var centerTwoItemFourView: View? = null
    private var centerTwoItemFiveView: View? = null
    private var centerThreeItemOneView: View? = null
    private var centerThreeItemTwoView: View? = null
    private var centerThreeItemThreeView: View? = null
    private var centerThreeItemFourView: View? = null
    private var centerThreeItemFiveView: View? = null
    private var centerFourItemOneView: View? = null
    private var centerFourItemTwoView: View? = null
    private var centerFourItemThreeView: View? = null
    private var centerFourItemFourView: View? = null
    private var centerFourItemFiveView: View? = null
    private var centerFiveItemOneView: View? = null
    private var centerFiveItemTwoView: View? = null
    private var centerFiveItemThreeView: View? = null
    private var centerFiveItemFourView: View? = null
    private var centerFiveItemFiveView: View? = null

    /**
     * Each branch targets exactly one of the thirty views. The section views and their items all
     * reuse the same child ids, so only the flag decides which copy gets the text. This method
     * only ever makes the info row visible. It never hides it or clears text already shown in
     * another view.
     */
    private fun disposeSiteValuation(event: MessageEvent, showText: String) {
        // The flag must equal one of these labels exactly, digits included. Any other value
        // matches no branch and the call changes nothing, because this when has no else branch.
        when(event.flag){
            "布局1头部"->{
                // The !! throws NullPointerException if the matching field is still null, so a
                // flag must not arrive before that view has been assigned. The view must also
                // contain both select_info_lin and tv_select_info_text, because a lookup that
                // finds nothing fails here as well.
                centerOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                // The template produces the same text as showText. An empty showText leaves the
                // row visible but blank.
                centerOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局1"->{
                centerOneItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局2"->{
                centerOneItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局3"->{
                centerOneItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局4"->{
                centerOneItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局1小布局5"->{
                centerOneItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerOneItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2头部"->{
                centerTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局1"->{
                centerTwoItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局2"->{
                centerTwoItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局3"->{
                centerTwoItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局4"->{
                centerTwoItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局2小布局5"->{
                centerTwoItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerTwoItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3头部"->{
                centerThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局1"->{
                centerThreeItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局2"->{
                centerThreeItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局3"->{
                centerThreeItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局4"->{
                centerThreeItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局3小布局5"->{
                centerThreeItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerThreeItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4头部"->{
                centerFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局1"->{
                centerFourItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局2"->{
                centerFourItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局3"->{
                centerFourItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局4"->{
                centerFourItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局4小布局5"->{
                centerFourItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFourItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5头部"->{
                centerFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局1"->{
                centerFiveItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局2"->{
                centerFiveItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局3"->{
                centerFiveItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局4"->{
                centerFiveItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }
            "布局5小布局5"->{
                centerFiveItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =View.VISIBLE
                centerFiveItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = "$showText"
            }

        }
    }
}
