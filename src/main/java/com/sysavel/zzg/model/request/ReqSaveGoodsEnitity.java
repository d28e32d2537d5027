/*
 * Holds the data of a goods record being saved: names, supplier, brand and category ids, several
 * price fields kept as strings, nested lists of per-spec rows, images, spec/value links and
 * recommended goods, and one object with parent category and spec names. Every field is read and
 * written through plain getters and setters, and no parsing, checking or price arithmetic happens
 * here. Three of the nested static classes override equals so that list lookups such as contains
 * or indexOf match on id fields. clone gives a shallow copy, so a clone shares its lists and
 * nested object with the original.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

/**
 * 商品实体
 * 
 */
public class ReqSaveGoodsEnitity extends BaseEnitity implements Cloneable {

	private static final long serialVersionUID = 298327729161121377L;
	
	/**
	 * Cost, price and discount values are all stored as text, and nothing in this file parses or
	 * validates them as numbers.
	 */
	private String avgCostPrice;//成本均价
	private String brandName;
	private String className;
	private String costPrice;//成本价
	/**
	 * discount, pricing1 to pricing3 and salePrice start as empty strings, so their getters return
	 * "" rather than null until set; the other String fields start null.
	 */
	private String discount="";//折扣
	/**
	 * enId and fkSupplierId are separate fields, as are enName and supplierName; nothing in this
	 * class copies one into the other, so each must be set on its own.
	 */
	private String enId;//供应商id
	private String enName;//供应商名称
	private String fkBrandId;//品牌id
	private String fkClassId;//商品分类id
	private String fkCusclsId;//自定义分类id
	private String fkSupplierId;//供应商id
	/**
	 * Starts as an empty list, so getGdsSpecList returns a usable list until setGdsSpecList
	 * replaces it; rows in it compare by their two spec value ids.
	 */
	private ArrayList<ResGdsSpecList> gdsSpecList=new ArrayList<ResGdsSpecList>();
	private String goodsDetails;//商品详情
	private String goodsName;//商品名称
	private String goodsUnit;//商品单位(id)
	private String goodsUnitName;//商品单位
	/**
	 * Also starts empty; image order is carried only by each entry's sortval text, not by anything
	 * the list enforces.
	 */
	private ArrayList<ResImageList> imageList=new ArrayList<ResImageList>();
	private String pkId;//商品id
	private String pricing1="";//线上价
	private String pricing2="";//线下价
	private String pricing3="";//供应商价
	private String pricingFlag;//价格模式
	/**
	 * Starts empty; entries compare by fkSpecId only, so contains or remove finds any entry for
	 * the same spec whatever its value.
	 */
	private ArrayList<ResReGoSpecSvalList> reGoSpecSvalList=new ArrayList<ResReGoSpecSvalList>();
	/**
	 * Starts empty; entries compare by recGoodsId, so contains finds an already listed recommended
	 * goods id even through a different instance.
	 */
	private ArrayList<ResRecommendList> recommendList=new ArrayList<ResRecommendList>();
	/**
	 * Unlike the lists, starts null, so getRequestGoodsTooDto returns null until the setter
	 * supplies an object.
	 */
	private ResRequestGoodsTooDto requestGoodsTooDto;
	private String salePrice="";//促销价
	private String specName;//商品规格类型名称
	private String specval1;//默认规格id
	private String specval2;//默认规格id
	private String styleNum;//款号
	private String supplierName;//供应商名称
	private String tagPrice;//标签价格
	
	
	/**
	 * Object.clone copies field values only: the clone holds the same list and requestGoodsTooDto
	 * references as the original, so adding a spec row through one shows in the other. Being
	 * protected, it can be called only from this package and subclasses.
	 */
	protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	
	
	
	/***属性封装*****/

	public String getAvgCostPrice() {
		return avgCostPrice;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getClassName() {
		return className;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public String getEnId() {
		return enId;
	}

	public String getEnName() {
		return enName;
	}

	public String getFkBrandId() {
		return fkBrandId;
	}

	public String getFkClassId() {
		return fkClassId;
	}

	public String getFkCusclsId() {
		return fkCusclsId;
	}

	public String getFkSupplierId() {
		return fkSupplierId;
	}

	/**
	 * Returns the live list, not a copy, so a caller that adds or removes rows changes this object
	 * directly.
	 */
	public ArrayList<ResGdsSpecList> getGdsSpecList() {
		return gdsSpecList;
	}

	public String getGoodsDetails() {
		return goodsDetails;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public String getGoodsUnitName() {
		return goodsUnitName;
	}

	public ArrayList<ResImageList> getImageList() {
		return imageList;
	}

	public String getPkId() {
		return pkId;
	}

	public String getPricing1() {
		return pricing1;
	}

	public String getPricing2() {
		return pricing2;
	}

	public String getPricing3() {
		return pricing3;
	}

	public String getPricingFlag() {
		return pricingFlag;
	}

	public ArrayList<ResReGoSpecSvalList> getReGoSpecSvalList() {
		return reGoSpecSvalList;
	}

	public ArrayList<ResRecommendList> getRecommendList() {
		return recommendList;
	}

	public ResRequestGoodsTooDto getRequestGoodsTooDto() {
		return requestGoodsTooDto;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public String getSpecName() {
		return specName;
	}

	public String getSpecval1() {
		return specval1;
	}

	public String getSpecval2() {
		return specval2;
	}

	public String getStyleNum() {
		return styleNum;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public String getTagPrice() {
		return tagPrice;
	}

	public void setAvgCostPrice(String avgCostPrice) {
		this.avgCostPrice = avgCostPrice;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setEnId(String enId) {
		this.enId = enId;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public void setFkBrandId(String fkBrandId) {
		this.fkBrandId = fkBrandId;
	}

	public void setFkClassId(String fkClassId) {
		this.fkClassId = fkClassId;
	}

	public void setFkCusclsId(String fkCusclsId) {
		this.fkCusclsId = fkCusclsId;
	}

	public void setFkSupplierId(String fkSupplierId) {
		this.fkSupplierId = fkSupplierId;
	}

	/**
	 * Stores the given reference as is; passing null replaces the starting empty list, after which
	 * getGdsSpecList returns null.
	 */
	public void setGdsSpecList(ArrayList<ResGdsSpecList> gdsSpecList) {
		this.gdsSpecList = gdsSpecList;
	}

	public void setGoodsDetails(String goodsDetails) {
		this.goodsDetails = goodsDetails;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public void setGoodsUnitName(String goodsUnitName) {
		this.goodsUnitName = goodsUnitName;
	}

	/**
	 * Like setGdsSpecList, keeps the caller's list without copying, and null replaces the starting
	 * empty list.
	 */
	public void setImageList(ArrayList<ResImageList> imageList) {
		this.imageList = imageList;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setPricing1(String pricing1) {
		this.pricing1 = pricing1;
	}

	public void setPricing2(String pricing2) {
		this.pricing2 = pricing2;
	}

	public void setPricing3(String pricing3) {
		this.pricing3 = pricing3;
	}

	public void setPricingFlag(String pricingFlag) {
		this.pricingFlag = pricingFlag;
	}

	/**
	 * Stores the caller's list without copying; later changes to that list are seen through
	 * getReGoSpecSvalList.
	 */
	public void setReGoSpecSvalList(ArrayList<ResReGoSpecSvalList> reGoSpecSvalList) {
		this.reGoSpecSvalList = reGoSpecSvalList;
	}

	public void setRecommendList(ArrayList<ResRecommendList> recommendList) {
		this.recommendList = recommendList;
	}

	public void setRequestGoodsTooDto(ResRequestGoodsTooDto requestGoodsTooDto) {
		this.requestGoodsTooDto = requestGoodsTooDto;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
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

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setTagPrice(String tagPrice) {
		this.tagPrice = tagPrice;
	}

	/**
	 * One row per pair of spec values, fkSpecval1Id and fkSpecval2Id, with that pair's own
	 * barcode, prices, stock, sort numbers and image path. Its price fields share names with the
	 * goods-level ones but are separate values that nothing here copies between.
	 */
	public static class ResGdsSpecList extends BaseEnitity {
		
		private String avgCostPrice;//成本均价
		private String barcode;//条形码编号
		private String costPrice;//成本价格
		private String discount;//折扣
		private String fkSpecval1Id;//商品规格值1id
		private String fkSpecval2Id;//商品规格值2id
		/**
		 * initInventory and inventory sit side by side as text; this class neither relates them
		 * nor updates one from the other.
		 */
		private String initInventory;//初始库存
		private String inventory;//真实库存
		private String pkId;
		private String pricing1;//线上价
		private String pricing2;//线下价
		private String pricing3;//供应商价
		private String pricingFlag;//价格设置标志
		private String salePrice;//促销价
		private String specNum;//规格编号
		private String specSort1;//排序号1
		private String specSort2;//排序号2
		private String specgdsImgSrc;//商品sku图片路径
		private String specval1Name;//商品规格值名称
		private String specval2Name;//商品规格值名称
		private String tagPrice;//标签价格
		
		/**
		 * Two rows are equal when both spec value ids match, whatever their prices, barcode or
		 * stock: rows with ids ("red", "L") and ("red", "L") are equal even if one has tagPrice
		 * "10" and the other "12". The argument is cast straight to this class and this row's ids
		 * are dereferenced, so it expects a row of this class with both ids set.
		 */
		@Override
		public boolean equals(Object specObj) {
			ResGdsSpecList resGoSpecList=(ResGdsSpecList)specObj;
			return fkSpecval1Id.equals(resGoSpecList.getFkSpecval1Id())&&fkSpecval2Id.equals(resGoSpecList.getFkSpecval2Id());
		}

		/** Hashes the same pair of spec value ids that equals compares. */
		@Override
		public int hashCode() {
			// For ids "a" and "b" this gives 31 * 97 + 98 = 3105; a null id adds 0, so (null, "b")
			// gives 98.
			return 31 * (fkSpecval1Id == null ? 0 : fkSpecval1Id.hashCode()) + (fkSpecval2Id == null ? 0 : fkSpecval2Id.hashCode());
		}
		
		public String getAvgCostPrice() {
			return avgCostPrice;
		}
		public String getBarcode() {
			return barcode;
		}
		public String getCostPrice() {
			return costPrice;
		}
		public String getDiscount() {
			return discount;
		}
		public String getFkSpecval1Id() {
			return fkSpecval1Id;
		}
		public String getFkSpecval2Id() {
			return fkSpecval2Id;
		}
		public String getInitInventory() {
			return initInventory;
		}
		public String getInventory() {
			return inventory;
		}
		public String getPkId() {
			return pkId;
		}
		public String getPricing1() {
			return pricing1;
		}
		public String getPricing2() {
			return pricing2;
		}
		public String getPricing3() {
			return pricing3;
		}
		public String getPricingFlag() {
			return pricingFlag;
		}
		public String getSalePrice() {
			return salePrice;
		}
		public String getSpecNum() {
			return specNum;
		}
		public String getSpecSort1() {
			return specSort1;
		}
		public String getSpecSort2() {
			return specSort2;
		}
		public String getSpecgdsImgSrc() {
			return specgdsImgSrc;
		}
		public String getSpecval1Name() {
			return specval1Name;
		}
		public String getSpecval2Name() {
			return specval2Name;
		}
		public String getTagPrice() {
			return tagPrice;
		}
		public void setAvgCostPrice(String avgCostPrice) {
			this.avgCostPrice = avgCostPrice;
		}
		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}
		public void setCostPrice(String costPrice) {
			this.costPrice = costPrice;
		}
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		public void setFkSpecval1Id(String fkSpecval1Id) {
			this.fkSpecval1Id = fkSpecval1Id;
		}
		public void setFkSpecval2Id(String fkSpecval2Id) {
			this.fkSpecval2Id = fkSpecval2Id;
		}
		public void setInitInventory(String initInventory) {
			this.initInventory = initInventory;
		}
		public void setInventory(String inventory) {
			this.inventory = inventory;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setPricing1(String pricing1) {
			this.pricing1 = pricing1;
		}
		public void setPricing2(String pricing2) {
			this.pricing2 = pricing2;
		}
		public void setPricing3(String pricing3) {
			this.pricing3 = pricing3;
		}
		public void setPricingFlag(String pricingFlag) {
			this.pricingFlag = pricingFlag;
		}
		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}
		public void setSpecNum(String specNum) {
			this.specNum = specNum;
		}
		public void setSpecSort1(String specSort1) {
			this.specSort1 = specSort1;
		}
		public void setSpecSort2(String specSort2) {
			this.specSort2 = specSort2;
		}
		public void setSpecgdsImgSrc(String specgdsImgSrc) {
			this.specgdsImgSrc = specgdsImgSrc;
		}
		public void setSpecval1Name(String specval1Name) {
			this.specval1Name = specval1Name;
		}
		public void setSpecval2Name(String specval2Name) {
			this.specval2Name = specval2Name;
		}
		public void setTagPrice(String tagPrice) {
			this.tagPrice = tagPrice;
		}
	}
	
	/**
	 * One image of the goods: its path, its id and a sort value kept as text, so any ordering by
	 * sortval depends on how callers read it.
	 */
	public static class ResImageList extends BaseEnitity{
		
		private String imgSrc;//图片地址
		private String pkId;//图片主键id
		private String sortval;//排序
		
		public String getImgSrc() {
			return imgSrc;
		}
		public String getPkId() {
			return pkId;
		}
		public String getSortval() {
			return sortval;
		}
		public void setImgSrc(String imgSrc) {
			this.imgSrc = imgSrc;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setSortval(String sortval) {
			this.sortval = sortval;
		}
	}
	
	/**
	 * Links the goods to one value of one spec, keeping both ids and both names; equality and
	 * hashing use the spec id alone.
	 */
	public static class ResReGoSpecSvalList extends BaseEnitity{

		private String fkSpecId;//规格id
		private String fkSpecvalId;//规格值id
		private String pkId;//主键id
		private String specName;//规格名称
		private String specvalName;//规格值名称
		
		/**
		 * Only fkSpecId feeds the hash, matching equals: a null id gives 31 * 1 + 0 = 31, and "a"
		 * gives 31 + 97 = 128.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((fkSpecId == null) ? 0 : fkSpecId.hashCode());
			return result;
		}

		/**
		 * Entries are equal only when both are exactly this class and their fkSpecId match, two
		 * nulls counting as a match; fkSpecvalId, names and pkId are ignored, so two values of the
		 * same spec are equal and a HashSet keeps just one of them.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Exact class comparison rather than instanceof means a subclass instance never equals
			// an instance of this class, which keeps equals symmetric.
			if (getClass() != obj.getClass())
				return false;
			ResReGoSpecSvalList other = (ResReGoSpecSvalList) obj;
			if (fkSpecId == null) {
				if (other.fkSpecId != null)
					return false;
			} else if (!fkSpecId.equals(other.fkSpecId))
				return false;
			return true;
		}
		public String getFkSpecId() {
			return fkSpecId;
		}
		public String getFkSpecvalId() {
			return fkSpecvalId;
		}
		public String getPkId() {
			return pkId;
		}
		public String getSpecName() {
			return specName;
		}
		public String getSpecvalName() {
			return specvalName;
		}
		public void setFkSpecId(String fkSpecId) {
			this.fkSpecId = fkSpecId;
		}
		public void setFkSpecvalId(String fkSpecvalId) {
			this.fkSpecvalId = fkSpecvalId;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setSpecName(String specName) {
			this.specName = specName;
		}
		public void setSpecvalName(String specvalName) {
			this.specvalName = specvalName;
		}
	}
	
	/**
	 * One recommended goods entry, matched for equality by recGoodsId alone.
	 */
	public static class ResRecommendList extends BaseEnitity{
		
		private String pkId;
		private String recGoodsId;//推荐商品id
		private String recGoodsName;//推荐商品名称
		private String recGoodsStyleNum;//推荐商品款号
		
		/**
		 * Entries pointing at the same goods are equal even when pkId, name or style number
		 * differ; the argument is cast directly and this entry's recGoodsId dereferenced, so it
		 * expects an entry of this class with recGoodsId set.
		 */
		@Override
		public boolean equals(Object recommList) {
			ResRecommendList resRecommendList=(ResRecommendList)recommList;
			return this.recGoodsId.equals(resRecommendList.getRecGoodsId());
		}
		
		public String getPkId() {
			return pkId;
		}
		public String getRecGoodsId() {
			return recGoodsId;
		}
		public String getRecGoodsName() {
			return recGoodsName;
		}
		public String getRecGoodsStyleNum() {
			return recGoodsStyleNum;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setRecGoodsId(String recGoodsId) {
			this.recGoodsId = recGoodsId;
		}
		public void setRecGoodsName(String recGoodsName) {
			this.recGoodsName = recGoodsName;
		}
		public void setRecGoodsStyleNum(String recGoodsStyleNum) {
			this.recGoodsStyleNum = recGoodsStyleNum;
		}
	}
	
	/**
	 * Category ancestry and spec naming for the goods: three parent category levels and two specs,
	 * each an id field beside a name field, with no check that a pair stays consistent.
	 */
	public static class ResRequestGoodsTooDto extends BaseEnitity{
		
		private String fkGoodsId;//商品id
		private String fkParClsId1;//父级分类id
		private String fkParClsId2;//父级分类id
		private String fkParClsId3;//父级分类id
		private String fkSpecId1;//规格id1
		private String fkSpecId2;//规格id2
		private String parClsName1;//父级分类名称
		private String parClsName2;//父级分类名称
		private String parClsName3;//父级分类名称
		private String pkId;
		private String specName1;//规格名称
		private String specName2;//规格名称

		public String getFkGoodsId() {
			return fkGoodsId;
		}
		public String getFkParClsId1() {
			return fkParClsId1;
		}
		public String getFkParClsId2() {
			return fkParClsId2;
		}
		public String getFkParClsId3() {
			return fkParClsId3;
		}
		public String getFkSpecId1() {
			return fkSpecId1;
		}
		public String getFkSpecId2() {
			return fkSpecId2;
		}
		public String getParClsName1() {
			return parClsName1;
		}
		public String getParClsName2() {
			return parClsName2;
		}
		public String getParClsName3() {
			return parClsName3;
		}
		public String getPkId() {
			return pkId;
		}
		public String getSpecName1() {
			return specName1;
		}
		public String getSpecName2() {
			return specName2;
		}
		public void setFkGoodsId(String fkGoodsId) {
			this.fkGoodsId = fkGoodsId;
		}
		public void setFkParClsId1(String fkParClsId1) {
			this.fkParClsId1 = fkParClsId1;
		}
		public void setFkParClsId2(String fkParClsId2) {
			this.fkParClsId2 = fkParClsId2;
		}
		public void setFkParClsId3(String fkParClsId3) {
			this.fkParClsId3 = fkParClsId3;
		}
		public void setFkSpecId1(String fkSpecId1) {
			this.fkSpecId1 = fkSpecId1;
		}
		public void setFkSpecId2(String fkSpecId2) {
			this.fkSpecId2 = fkSpecId2;
		}
		public void setParClsName1(String parClsName1) {
			this.parClsName1 = parClsName1;
		}
		public void setParClsName2(String parClsName2) {
			this.parClsName2 = parClsName2;
		}
		public void setParClsName3(String parClsName3) {
			this.parClsName3 = parClsName3;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setSpecName1(String specName1) {
			this.specName1 = specName1;
		}
		public void setSpecName2(String specName2) {
			this.specName2 = specName2;
		}
	}
}
