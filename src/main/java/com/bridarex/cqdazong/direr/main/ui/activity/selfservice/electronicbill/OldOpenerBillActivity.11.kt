package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsPostEntity

// Builds the bill lists for the third, fourth and fifth centre sections and posts them as goods.
class OldOpenerBillActivity : AppBarRvBaseActivity() {

    /**
     * Keyed by section number as a string ("3", "4", "5"); PostGoods reads the goods details for a
     * section from here.
     */
    private var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap()

    private var centerThreeView: View? = null
    private var centerThreeItemOneView: View? = null
    private var centerThreeItemTwoView: View? = null
    private var centerThreeItemThreeView: View? = null
    private var centerThreeItemFourView: View? = null
    private var centerThreeItemFiveView: View? = null
    /**
     * Number of filled items in section three, read as 0 to 5. Every item view up to this count
     * must be non-null, or the matching `!!` throws.
     */
    private var centerThreeItemDataFlag = 0
    private var centerFourView: View? = null
    private var centerFourItemOneView: View? = null
    private var centerFourItemTwoView: View? = null
    private var centerFourItemThreeView: View? = null
    private var centerFourItemFourView: View? = null
    private var centerFourItemFiveView: View? = null
    private var centerFourItemDataFlag = 0
    private var centerFiveView: View? = null
    private var centerFiveItemOneView: View? = null
    private var centerFiveItemTwoView: View? = null
    private var centerFiveItemThreeView: View? = null
    private var centerFiveItemFourView: View? = null
    private var centerFiveItemFiveView: View? = null
    private var centerFiveItemDataFlag = 0



    /**
     * The caller owns goodsList; this section's goods are added to it in place.
     */
    private fun goodsHeadThreeList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        // The header is posted before any item, so it always comes first in billsList, and
        // centerThreeView must already be set.
        postBills(centerThreeView!!, billsList, "布局3头部")

        // Each case repeats the previous one plus one more view, so flag N posts items one to N in
        // that order. A flag of 0 or above 5 falls through, leaving only the header in billsList.
        when (centerThreeItemDataFlag) {
            1 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
            }
            2 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
            }
            3 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
            }
            4 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
                postBills(centerThreeItemFourView!!, billsList, "布局3小布局4")
            }
            5 -> {
                postBills(centerThreeItemOneView!!, billsList, "布局3小布局1")
                postBills(centerThreeItemTwoView!!, billsList, "布局3小布局2")
                postBills(centerThreeItemThreeView!!, billsList, "布局3小布局3")
                postBills(centerThreeItemFourView!!, billsList, "布局3小布局4")
                postBills(centerThreeItemFiveView!!, billsList, "布局3小布局5")
            }
        }

        // The filled billsList is passed into the new entity after the header and items have been
        // posted.
        PostGoods("3", goodsList, billsList)
    }

    /**
     * Same flow as section three, using the section-four views, flag and key "4".
     */
    private fun goodsHeadFourList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        postBills(centerFourView!!, billsList, "布局4头部")

        when (centerFourItemDataFlag) {
            1 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
            }
            2 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
            }
            3 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
            }
            4 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
                postBills(centerFourItemFourView!!, billsList, "布局4小布局4")
            }
            5 -> {
                postBills(centerFourItemOneView!!, billsList, "布局4小布局1")
                postBills(centerFourItemTwoView!!, billsList, "布局4小布局2")
                postBills(centerFourItemThreeView!!, billsList, "布局4小布局3")
                postBills(centerFourItemFourView!!, billsList, "布局4小布局4")
                postBills(centerFourItemFiveView!!, billsList, "布局4小布局5")
            }
        }

        PostGoods("4", goodsList, billsList)
    }

    /**
     * Same flow as section three, using the section-five views, flag and key "5".
     */
    private fun goodsHeadFiveList(goodsList: ArrayList<GoodsPostEntity>) {
        val billsList = ArrayList<GoodsPostEntity.BillsEntity>()

        postBills(centerFiveView!!, billsList, "布局5头部")

        when (centerFiveItemDataFlag) {
            1 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
            }
            2 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
            }
            3 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
            }
            4 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
                postBills(centerFiveItemFourView!!, billsList, "布局5小布局4")
            }
            5 -> {
                postBills(centerFiveItemOneView!!, billsList, "布局5小布局1")
                postBills(centerFiveItemTwoView!!, billsList, "布局5小布局2")
                postBills(centerFiveItemThreeView!!, billsList, "布局5小布局3")
                postBills(centerFiveItemFourView!!, billsList, "布局5小布局4")
                postBills(centerFiveItemFiveView!!, billsList, "布局5小布局5")
            }
        }

        PostGoods("5", goodsList, billsList)
    }


    /**
     * Adds exactly one GoodsPostEntity to goodsList per call, so calling it twice for one section
     * adds that section twice.
     */
    private fun PostGoods(indexFlag: String, goodsList: ArrayList<GoodsPostEntity>, billsList: ArrayList<GoodsPostEntity.BillsEntity>) {
        // Throws if no entry was stored under indexFlag, so the "3", "4" and "5" keys must be
        // filled in before any goodsHead*List call.
        val goodsBean = centerMapList[indexFlag]!!

        val supplies = goodsBean.supplies
        val normOne = goodsBean.norm_one
        val normTwo = goodsBean.norm_two
        val normThree = goodsBean.norm_three
        val material = goodsBean.material
        val productionPlace = goodsBean.production_place
        val measureWay = goodsBean.measure_way
        val manageWay = goodsBean.manage_way
        val accountPageId = goodsBean.accountpage_id
        val customerId = goodsBean.customer_id
        // Field order must match the GoodsPostEntity constructor, and billsList goes last.
        goodsList.add(GoodsPostEntity(supplies, normOne, normTwo, normThree, material, productionPlace, measureWay, manageWay, accountPageId, customerId, billsList))
    }

}
