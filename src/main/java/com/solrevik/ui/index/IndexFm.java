/*
 * Runs a tab fragment with a poster carousel, a login button and two rows of hot-commodity quotes.
 * onResume clears the rows and requests the contract list. Depending on login state and the stored
 * actual-or-virtual choice, it then either requests the poster list or rebuilds the carousel from
 * images already loaded. Replies arrive on the fragment's Handler, keyed by message code. The
 * contract reply starts the quotation request, whose result is filtered and ordered by each
 * contract's sworder before it fills the rows. While the fragment is started, a self-reposting
 * runnable refreshes those quotes from the application's shared quotation map.
 */
package com.solrevik.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.HotCommodityApiClient;
import com.solrevik.api.bean.home.RpImage;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.Constants;
import com.solrevik.data.MyPreference;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.my.JBAccountOpenActivity;
import com.solrevik.ui.view.MyPosterOnClick;
import com.solrevik.ui.view.MyPosterView;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.ImageLodar.AsynImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class IndexFm extends Fragment implements MyPosterOnClick , View.OnClickListener{


    /**
     * Inflated once and kept across view recreations, so the same hierarchy, including the
     * carousel, is reused when the fragment's view is created again.
     */
    View rootView;

    @Bind(R.id.btn_login)
    Button btnLogin;

    @Bind(R.id.ly_login)
    LinearLayout lyLogin;

    @Bind(R.id.iv_first_commodityLabel)
    TextView firstCommodityLabel;
    @Bind(R.id.iv_first_priceLabel)
    TextView firstPriceLabel;
    @Bind(R.id.iv_first_zhangdieLabel)
    TextView firstZhangDieLabel;
    @Bind(R.id.iv_second_commodityLabel)
    TextView secondCommodityLabel;
    @Bind(R.id.iv_second_priceLabel)
    TextView secondPriceLabel;
    @Bind(R.id.iv_second_zhangdieLabel)
    TextView secondZhangDieLabel;

    /**
     * Quotes currently shown, ordered by sworder: index 0 feeds the first row and index 1 the
     * second. Handler case 3 rebuilds it and refreashQutation updates its entries in place.
     */
    private List<RpQuotation> HotCommodityQuotationList = new ArrayList<>();

    BitmapDrawable[] posterDrawables;
    MyPosterView vp;

    /**
     * Virtual-mode drawables and their download URLs, appended pairwise in download-completion
     * order, so entry i of one list belongs with entry i of the other.
     */
    private List<BitmapDrawable> vitualbitmapList = new ArrayList<>();
    private List<String> vitualimageurlList  = new ArrayList<>();

    /**
     * Actual-mode counterpart of the pair above, filled the same way.
     */
    private List<BitmapDrawable> actualBitmapList = new ArrayList<>();
    private List<String> actualImageurlList  = new ArrayList<>();

    /**
     * Poster lists as returned by handler case 5. Null means not yet received, which onResume and
     * actualImageDraw use to decide whether to request them.
     */
    private List<RpImage> vituralImageList;
    private List<RpImage> actualImageList;
    /**
     * Filled by handler case 4. While it is null, refreashHotCommodityView returns early and
     * getContractById matches nothing.
     */
    List<RpContract> rpContractList;


    /**
     * Delay in milliseconds between quote refreshes by the runnable.
     */
    private int HotCommodityTIME = 3000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view still attached to the previous container must be detached first, because
        // Android refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Only the first creation inflates the layout and runs initView; later calls skip
            // both.
            rootView = inflater.inflate(R.layout.fragment_1, null);
            initView(rootView);
        }

        // Binding runs on both paths, so the fields are set again after onDestroyView's unbind has
        // cleared them.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * 刷新热门商品行情
     */
    void refreashHotCommodityView(List<RpQuotation> quotationList) {

        // Does nothing until the views are bound, the contracts are loaded and at least one quote
        // exists; the rows then keep what they already show.
        if (firstCommodityLabel == null || rpContractList == null || quotationList.size() == 0) {
            return;
        }
        RpQuotation firstqutation;
        RpQuotation secondqutation = null;
        // With a single quote, only the first row is filled, and the second row keeps its current
        // text.
        if (quotationList.size() == 1) {
            firstqutation = quotationList.get(0);

        } else {
            firstqutation = quotationList.get(0);
            secondqutation = quotationList.get(1);
        }

        // Each contract is checked against the first quote's id and, failing that, against the
        // second's. A row is refreshed only if its quote's contract is in rpContractList.
        for (int i = 0; i < rpContractList.size(); i++) {
            RpContract contract = rpContractList.get(i);
            if (contract.getId() == firstqutation.getCtId()) {
                refreashFirstCommodity(firstqutation, contract);
            } else if (secondqutation != null) {
                if (contract.getId() == secondqutation.getCtId()) {
                    refreashSecondCommodity(secondqutation, contract);
                }
            }
        }
    }

    /**
     * Placeholder state: dashes and black text in both rows, shown until quotes are applied.
     */
    private void resetvalue() {
        firstCommodityLabel.setText("--");
        firstPriceLabel.setText("--");
        firstZhangDieLabel.setText("--    --");
        firstPriceLabel.setTextColor(getResources().getColor(R.color.black));
        firstZhangDieLabel.setTextColor(getResources().getColor(R.color.black));


        secondCommodityLabel.setText("--");
        secondPriceLabel.setText("--");
        secondZhangDieLabel.setText("--    --");
        secondPriceLabel.setTextColor(getResources().getColor(R.color.black));
        secondZhangDieLabel.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 刷新第一个商品
     */
    private void refreashFirstCommodity(RpQuotation firstqutation, RpContract contract) {
        firstCommodityLabel.setText(contract.getName());
        firstPriceLabel.setText(String.valueOf(AppTools.qianweifenge(firstqutation.getCurPrice(), contract.getScale())));

        // The change is the current price minus getYcp, and the percentage is that change times
        // 100 over getYcp. For example, 105 against 100 gives 5 and 5.0. Dividing a double by zero
        // yields Infinity or NaN, not an exception, and the check below then replaces the result
        // with 0.
        double zhangdiezhi = firstqutation.getCurPrice() - firstqutation.getYcp();
        double zhangdiefu = (firstqutation.getCurPrice() - firstqutation.getYcp()) * 100 / firstqutation.getYcp();
        if (firstqutation.getYcp() == 0) {
            zhangdiefu = 0;
        }

        // The change is formatted to the contract's scale, while the percentage always uses 2
        // places.
        String zhagndiezhiString = AppTools.qianweifenge(zhangdiezhi, contract.getScale());
        String zhagndiefuString = AppTools.qianweifenge(zhangdiefu, 2);

        String zhagndieString;

        // Only a positive change gets explicit plus signs; zero and negative values are used
        // exactly as formatted.
        if (zhangdiezhi <= 0) {
            zhagndieString = zhagndiezhiString + "      " + zhagndiefuString + "%";
        } else {
            zhagndieString = "+" + zhagndiezhiString + "      +" + zhagndiefuString + "%";
        }
        firstZhangDieLabel.setText(zhagndieString);
        // The colour follows the sign of the change: red above zero, green below, black when
        // unchanged. For example, 95 against 100 gives -5 and green.
        if (zhangdiezhi > 0) {
            firstPriceLabel.setTextColor(getResources().getColor(R.color.TextColorRed1));
            firstZhangDieLabel.setTextColor(getResources().getColor(R.color.TextColorRed1));

        } else if (zhangdiezhi < 0) {
            firstPriceLabel.setTextColor(getResources().getColor(R.color.TextColorGreen));
            firstZhangDieLabel.setTextColor(getResources().getColor(R.color.TextColorGreen));

        } else {
            firstPriceLabel.setTextColor(getResources().getColor(R.color.black));
            firstZhangDieLabel.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * 刷新第二个商品
     */
    private void refreashSecondCommodity(RpQuotation secondqutation, RpContract contract) {
        // Same computation and colouring as refreashFirstCommodity, but written to the second
        // row's labels.
        String commodityName = contract.getName();

        secondCommodityLabel.setText(commodityName);
        secondPriceLabel.setText(AppTools.qianweifenge(secondqutation.getCurPrice(), contract.getScale()));
        double zhangdiezhi = secondqutation.getCurPrice() - secondqutation.getYcp();
        double zhangdiefu = (secondqutation.getCurPrice() - secondqutation.getYcp()) * 100 / secondqutation.getYcp();

        if (secondqutation.getYcp() == 0) {
            zhangdiefu = 0;
        }

        String zhagndiezhiString = AppTools.qianweifenge(zhangdiezhi, contract.getScale());
        String zhagndiefuString = AppTools.qianweifenge(zhangdiefu, 2);
        String zhagndieString;

        if (zhangdiezhi <= 0) {
            zhagndieString = zhagndiezhiString + "      " + zhagndiefuString + "%";
        } else {
            zhagndieString = "+" + zhagndiezhiString + "      +" + zhagndiefuString + "%";
        }
        secondZhangDieLabel.setText(zhagndieString);


        if (zhangdiezhi > 0) {//涨
            secondPriceLabel.setTextColor(getResources().getColor(R.color.TextColorRed1));
            secondZhangDieLabel.setTextColor(getResources().getColor(R.color.TextColorRed1));
        } else if (zhangdiezhi < 0) {//跌
            secondPriceLabel.setTextColor(getResources().getColor(R.color.TextColorGreen));
            secondZhangDieLabel.setTextColor(getResources().getColor(R.color.TextColorGreen));
        } else {//持平
            secondPriceLabel.setTextColor(getResources().getColor(R.color.black));
            secondZhangDieLabel.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * 轮播图数据获取
     */
    void initCycleImage(List<RpImage> list, final boolean isactual) {

        // A null or empty list falls back to the single built-in poster.
        if (list != null && list.size() != 0) {
            //获取图片资源
            for (int i = 0; i < list.size(); i++) {

                // Each download appends to the shared lists in completion order; the carousel is
                // built once the count reaches the list size, in list order.
                AsynImageLoader.ImageCallback imageback = new AsynImageLoader.ImageCallback() {
                    @Override
                    public void loadImage(String path, Bitmap bitmap) {

                        BitmapDrawable drawable = new BitmapDrawable(bitmap);

                        if (isactual) {
                            actualBitmapList.add(drawable);
                            actualImageurlList.add(path);
                            finishDownloasImage(isactual);
                        } else {
                            vitualbitmapList.add(drawable);
                            vitualimageurlList.add(path);
                            finishDownloasImage(isactual);
                        }
                    }
                };
                // Each image gets its own loader. The URL joins the chosen mode's host and port
                // constants with the image's getImg path, and finishDownloasImage later searches
                // for this exact string.
                AsynImageLoader asynImageLoader = new AsynImageLoader();

                if (isactual) {
                    asynImageLoader.loadImageAsyn("http://" + Constants.shipanImageUrl + Constants.actualhttpPort + list.get(i).getImg(), imageback);

                } else {
                    asynImageLoader.loadImageAsyn("http://" + Constants.moniImageUrl + Constants.vitualhttpPort + list.get(i).getImg(), imageback);
                }


            }
        } else {
            initImageView();
        }


    }

    /**
     * 完成下载图片
     */
    void finishDownloasImage(boolean isactual) {

        // Called once per finished download. It builds the carousel only when the downloaded count
        // equals the server list's size, so earlier calls have no effect.
        if (isactual) {

            if (actualBitmapList.size() == actualImageList.size()) {

                vp = (MyPosterView) rootView.findViewById(R.id.vp);

                // The array is sized from the server list, and each slot is filled with the
                // downloaded drawable whose URL matches that entry.
                posterDrawables = new BitmapDrawable[actualImageList.size()];
                List<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < actualBitmapList.size(); i++) {
                    // Posters follow the source list, whose index a tap's position is, since the
                    // downloaded order can differ from it.
                    int arrived = actualImageurlList.indexOf("http://" + Constants.shipanImageUrl + Constants.actualhttpPort + actualImageList.get(i).getImg());
                    posterDrawables[i] = actualBitmapList.get(arrived);
                    imgUrl.add(imageurl(actualImageurlList.get(arrived), isactual));
                }

                vp.setIvUrl(imgUrl);
                // This fragment is passed as the click receiver, so a tap reaches onMyclick with a
                // position into actualImageList.
                vp.setData(posterDrawables, this, true, 5);
            }

        } else {

            // Mirrors the actual branch, using the virtual lists and the virtual host and port.
            if (vitualbitmapList.size() == vituralImageList.size()) {

                vp = (MyPosterView) rootView.findViewById(R.id.vp);

                posterDrawables = new BitmapDrawable[vituralImageList.size()];
                List<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < vitualbitmapList.size(); i++) {
                    int arrived = vitualimageurlList.indexOf("http://" + Constants.moniImageUrl + Constants.vitualhttpPort + vituralImageList.get(i).getImg());
                    posterDrawables[i] = vitualbitmapList.get(arrived);
                    imgUrl.add(imageurl(vitualimageurlList.get(arrived), isactual));
                }

                vp.setIvUrl(imgUrl);
                vp.setData(posterDrawables, this, true, 5);
            }
        }
    }

    private void initImageView() {
        // A single built-in poster with an empty link string. It relies on vp, which initView
        // assigns before its first call here.
        posterDrawables = new BitmapDrawable[1];
        posterDrawables[0] = (BitmapDrawable) getResources().getDrawable(R.drawable.index_demo1);
        List<String> imgUrl = new ArrayList<>();
        imgUrl.add("");
        vp.setIvUrl(imgUrl);
        vp.setData(posterDrawables, this, true, 5);
    }

    /**
     * Returns getUrl of the first entry in the chosen list whose getImg equals imagepath exactly,
     * or null when no entry matches.
     */
    private String imageurl(String imagepath, boolean isAc) {
        if (isAc) {
            for (int i = 0; i < actualImageList.size(); i++) {
                if (imagepath.equals(actualImageList.get(i).getImg())) {
                    return actualImageList.get(i).getUrl();
                }
            }
        } else {
            for (int i = 0; i < vituralImageList.size(); i++) {
                if (imagepath.equals(vituralImageList.get(i).getImg())) {
                    return vituralImageList.get(i).getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Runs only on the first onCreateView. It sizes the carousel from the screen width, shows the
     * default poster until real ones load, and wires the login button.
     */
    void initView(View view) {
        ButterKnife.bind(this, rootView);
        vp = (MyPosterView) view.findViewById(R.id.vp);

        WindowManager wm = (WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer arithmetic is used here. A screen 1080 pixels wide gives 1080 * 260 / 750 = 374,
        // with the fraction dropped.
        int height = width * 260 / 750;
        // The cast assumes the carousel's parent in the layout is a LinearLayout; any other parent
        // type makes this line throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vp.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = height;// 控件的高按屏幕宽度 750:260 的比例设置
        vp.setLayoutParams(linearParams);

        initImageView();


        btnLogin.setOnClickListener(this);
    }

    /**
     * Copies newer values from JBAppApplication.quotationMap, keyed by getCtId, into each shown
     * quote. Quotes with no map entry keep their old values, and the list's order and membership
     * do not change.
     */
    private void refreashQutation() {

        if (HotCommodityQuotationList.size() != 0) {

            for (RpQuotation rpQuotation : HotCommodityQuotationList) {

                RpQuotation newqutation = JBAppApplication.quotationMap.get(rpQuotation.getCtId());

                if (newqutation != null) {
                    rpQuotation.changeVlaue(newqutation);
                }
            }
        }
    }

    @Override
    public void onMyclick(int position) {
        // The actual image list unless logged in on the simulated account, matching onResume and
        // handler case 5.
        if (!(JBAppApplication.isLogin && JBAppApplication.sessionKey != null
                && "0".equals(MyPreference.getInstance(getContext()).getActualOrVirtual()))) {

            if (actualImageList != null && actualImageList.size() != 0) {
                RpImage rpImage = actualImageList.get(position);
                if (rpImage.getUrl() != null) {
                    Intent intent = new Intent(getActivity(), JBWebViewActivity.class);
                    intent.putExtra("urlString", rpImage.getUrl());
                    startActivity(intent);
                }
            }

        } else {

            if (vituralImageList != null && vituralImageList.size() != 0) {
                RpImage rpImage = vituralImageList.get(position);
                if (rpImage.getUrl() != null) {
                    Intent intent = new Intent(getActivity(), JBWebViewActivity.class);
                    intent.putExtra("urlString", rpImage.getUrl());
                    startActivity(intent);
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();


        // Rows are cleared first, so stale quotes are not shown while the contract and quote
        // requests are in flight.
        resetvalue();

        // The contract reply (case 4) starts the quote request, so on this path contracts are
        // stored before case 3 filters quotes against them.
        ApiClient.getInstance().loadContractList(handler, getActivity());

        // Only a logged-in session whose stored choice is "0" uses the virtual posters; every
        // other state uses the actual ones.
        if (JBAppApplication.isLogin && JBAppApplication.sessionKey != null) {

            if ("0".equals(MyPreference.getInstance(getContext()).getActualOrVirtual())) {

                // Null means the list was never received, so it is requested. Otherwise the
                // bitmaps downloaded earlier are reused, or the default poster is shown if the
                // list was empty.
                if (vituralImageList == null) {
                    HotCommodityApiClient.getInstance().getHostImage(handler, getActivity());
                } else {
                    if (vituralImageList.size() != 0) {
                        finishDownloasImage(false);
                    } else {
                        initImageView();
                    }
                }


            } else {
                actualImageDraw();
            }


        } else {

            actualImageDraw();
        }


    }

    /**
     * Linear search by id. Returns null when the list is absent, empty or has no matching
     * contract.
     */
    private RpContract getContractById(int contractid) {
        //遍历合约列表
        if (rpContractList != null && rpContractList.size() != 0) {
            for (RpContract contract : rpContractList) {
                if (contract.getId() == contractid) {
                    return contract;

                }
            }
        }
        return null;
    }

    /**
     * Actual-mode counterpart of the virtual branch in onResume: request the list once, then reuse
     * the downloaded bitmaps or show the default poster.
     */
    private void actualImageDraw() {

        if (actualImageList == null) {
            HotCommodityApiClient.getInstance().getHostImage(handler, getActivity());
        } else {

            if (actualImageList.size() != 0) {
                finishDownloasImage(true);
            } else {
                initImageView();
            }

        }

    }


    @Override
    public void onStart() {
        // Posted here and removed in onStop, so the refresh cycle runs only while the fragment is
        // started; the runnable reposts itself on each run.
        handler.postDelayed(runnable, HotCommodityTIME);//每隔HotCommodityTIME毫秒执行一次runnable
        super.onStart();
    }


    @Override
    public void onStop() {
        handler.removeCallbacks(runnable);
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. onCreateView binds them again when the kept rootView is
        // reused.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Intent intent =new Intent(getActivity(), JBAccountOpenActivity.class);
                intent.putExtra("popTypeKey",0);
                AppTools.performStartActivity(getActivity(),intent);
                break;
            default:
                break;
        }

    }

    /**
     * Processes API replies on the thread that created the fragment, chosen by message code: 4
     * carries contracts, 3 quotes, 5 a poster list, and 2 calls the host activity's error display.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 4:
                    rpContractList = (List<RpContract>) msg.obj;
                    // Quotes are requested only after the contracts are stored, because case 3
                    // needs them for filtering and ordering.
                    HotCommodityApiClient.getInstance().getHotCommodityLatestDeepQuotation(handler,getActivity());
                    break;
                case 3:

                    List<RpQuotation> quotationList = (List<RpQuotation>) msg.obj;
                    if (quotationList != null) {
                        // A null reply keeps the previous list; any other reply rebuilds the list
                        // from scratch.
                        HotCommodityQuotationList.clear();


                       List<RpQuotation>  newquotationList =new ArrayList<>();

                        // A quote is kept only when its contract is known and has a non-zero
                        // sworder, which is copied onto the quote for sorting. For example,
                        // sworder values 2, 0 and 1 leave two quotes, ordered 1 then 2.
                        for (RpQuotation rpQuotation : quotationList) {
                            RpContract rpContract = getContractById(rpQuotation.getCtId());
                            if (rpContract != null) {
                                if (rpContract.getSworder() != 0) {
                                    rpQuotation.setSworder(rpContract.getSworder());
                                    newquotationList.add(rpQuotation);

                                }
                            }
                        }

                        Collections.sort(newquotationList, new Comparator<RpQuotation>() {
                            @Override
                            public int compare(RpQuotation lhs, RpQuotation rhs) {
                                // Compares the numbers, so 9 sorts before 10.
                                return Integer.valueOf(lhs.getSworder()).compareTo(Integer.valueOf(rhs.getSworder())); //按排序号排列
                            }
                        });

                        HotCommodityQuotationList.addAll(newquotationList);

                    }
                    refreashHotCommodityView(HotCommodityQuotationList);
                    break;


                case 5:
                    // The reply is stored in the list for the current mode, so the same code 5
                    // fills either the virtual or the actual posters.
                    if (JBAppApplication.isLogin && JBAppApplication.sessionKey != null) {

                        if ("0".equals(MyPreference.getInstance(getContext()).getActualOrVirtual())) {

                            vituralImageList = (List<RpImage>) msg.obj;
                            initCycleImage(vituralImageList, false);

                        } else {
                            actualImageList = (List<RpImage>) msg.obj;
                            initCycleImage(actualImageList, true);
                        }


                    } else {


                        actualImageList = (List<RpImage>) msg.obj;
                        initCycleImage(actualImageList, true);
                    }

                    break;
                case 2:
                    ((JBMainTabActivity)getActivity()).showErrMsg();
                    break;

                default:
                    break;
            }
        }
    };

    // 定时刷新热门商品行情
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {


                // Reposting before the work keeps the cycle going even if the refresh below
                // throws, since the exception is caught here.
                handler.postDelayed(this, HotCommodityTIME);

                // Until any quote is held, each tick requests quotes again; the reply arrives as
                // handler case 3.
                if (HotCommodityQuotationList.size() == 0) {
                    HotCommodityApiClient.getInstance().getHotCommodityLatestDeepQuotation(handler, getActivity());
                } else {
                    refreashQutation();
                    refreashHotCommodityView(HotCommodityQuotationList);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };
}
