/*
 * Builds a direct in-stock request: an order header with ids, codes, status, totals and time, plus
 * a details list of goods lines, each naming a goods item, its spec, warehouse, quantity and
 * price. All values are strings, and the class only stores them; it computes nothing and checks
 * nothing. The header totals are not derived from the details, so a caller that changes details
 * must also set orderTotalNum and orderTotalMoney itself.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

/**
 * 直接入库
 * 
 */

public class ReqQuickInStockSaveEnitity extends BaseEnitity {
    private static final long serialVersionUID = -7964769541320626286L;

    /**
     * 商品信息集合
     */
    private ArrayList<ReqQuickInStockSaveGoodsEnitity> details = new ArrayList<ReqQuickInStockSaveGoodsEnitity>();

    /**
     * 商品来源
     */
    private String fkGoodsSource;

    /**
     * 供应商
     */
    private String fkSupplierId;

    /**
     * 入库仓库
     */
    private String fkWarehouseId;

    /**
     * 单据编码
     */
    private String orderCode;

    /**
     * 单据状态 01未发货 02已发货
     */
    private String orderStatus;

    /**
     * 总金额
     */
    private String orderTotalMoney;

    /**
     * 总数量
     */
    private String orderTotalNum;

    /**
     * 业务类型
     */
    private String orderType;

    /**
     * 单据id
     */
    private String pkId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 入库时间
     */
    private String serviceTime;

    /**
     * Starts as an empty list and stays non-null unless setDetails(null) is called; it returns the
     * live list, so added lines appear in the request.
     */
    public ArrayList<ReqQuickInStockSaveGoodsEnitity> getDetails() {
        return details;
    }

    public String getFkGoodsSource() {
        return fkGoodsSource;
    }

    public String getFkSupplierId() {
        return fkSupplierId;
    }

    /**
     * The header warehouse and each detail's fkWarehouseId are independent fields; nothing here
     * copies one into the other, so callers set both where needed.
     */
    public String getFkWarehouseId() {
        return fkWarehouseId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * orderStatus holds whatever string is set; the two status codes described on the field are
     * not checked.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * The money total is likewise stored text; defpurPrice on the lines is not multiplied or
     * summed anywhere here.
     */
    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    /**
     * The class never sums details: with two lines whose goodsMoveNum is "3", this still returns
     * whatever was last set, or null, rather than "6".
     */
    public String getOrderTotalNum() {
        return orderTotalNum;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * pkId is null for a new object; this class does not generate it.
     */
    public String getPkId() {
        return pkId;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show through getDetails.
     */
    public void setDetails(ArrayList<ReqQuickInStockSaveGoodsEnitity> details) {
        this.details = details;
    }

    public void setFkGoodsSource(String fkGoodsSource) {
        this.fkGoodsSource = fkGoodsSource;
    }

    public void setFkSupplierId(String fkSupplierId) {
        this.fkSupplierId = fkSupplierId;
    }

    public void setFkWarehouseId(String fkWarehouseId) {
        this.fkWarehouseId = fkWarehouseId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public void setOrderTotalNum(String orderTotalNum) {
        this.orderTotalNum = orderTotalNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * 商品信息
     * 
     */
    public static class ReqQuickInStockSaveGoodsEnitity extends BaseEnitity {
        /**
         * 默认采购价
         */
        private String defpurPrice;

        /**
         * 商品id
         */
        private String fkGoodsId;

        /**
         * 商品规格属性id
         */
        private String fkSpecgdsId;

        /**
         * 仓库id
         */
        private String fkWarehouseId;

        /**
         * 数量
         */
        private String goodsMoveNum;

        /**
         * 商品名称
         */
        private String goodsName;

        /**
         * 商品主图路径
         */
        private String mainImgSrc;

        /**
         * 规格值1
         */
        private String specval1;

        /**
         * 规格值2
         */
        private String specval2;

        /**
         * 款式
         */
        private String styleNum;

        /**
         * In the nested line entry every field is a string with a direct getter and setter, and
         * each starts null.
         */
        public String getDefpurPrice() {
            return defpurPrice;
        }

        /**
         * fkGoodsId and fkSpecgdsId are set separately; the class does not check that the spec
         * belongs to the goods item.
         */
        public String getFkGoodsId() {
            return fkGoodsId;
        }

        public String getFkSpecgdsId() {
            return fkSpecgdsId;
        }

        public String getFkWarehouseId() {
            return fkWarehouseId;
        }

        /**
         * The quantity is text; any conversion to a number happens outside this class.
         */
        public String getGoodsMoveNum() {
            return goodsMoveNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMainImgSrc() {
            return mainImgSrc;
        }

        /**
         * specval1 and specval2 are two independent slots; nothing prevents a line from leaving
         * specval2 null.
         */
        public String getSpecval1() {
            return specval1;
        }

        public String getSpecval2() {
            return specval2;
        }

        public String getStyleNum() {
            return styleNum;
        }

        public void setDefpurPrice(String defpurPrice) {
            this.defpurPrice = defpurPrice;
        }

        public void setFkGoodsId(String fkGoodsId) {
            this.fkGoodsId = fkGoodsId;
        }

        public void setFkSpecgdsId(String fkSpecgdsId) {
            this.fkSpecgdsId = fkSpecgdsId;
        }

        public void setFkWarehouseId(String fkWarehouseId) {
            this.fkWarehouseId = fkWarehouseId;
        }

        public void setGoodsMoveNum(String goodsMoveNum) {
            this.goodsMoveNum = goodsMoveNum;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setMainImgSrc(String mainImgSrc) {
            this.mainImgSrc = mainImgSrc;
        }

        public void setSpecval1(String specval1) {
            this.specval1 = specval1;
        }

        public void setSpecval2(String specval2) {
            this.specval2 = specval2;
        }

        public void setStyleNum(String styleNum) {
            this.styleNum = styleNum;
        }
    }

}
