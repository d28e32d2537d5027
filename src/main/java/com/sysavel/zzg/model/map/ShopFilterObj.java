/*
 * Holds seven DicObj selections named for shop filters, with plain getters and setters; every
 * field starts null until a setter is called.
 */
package com.sysavel.zzg.model.map;

public class ShopFilterObj {

    /**
     * These fields have no access modifier, so code in this package can read and write them
     * directly without going through the accessors.
     */
    DicObj city;
    DicObj type;
    DicObj discount;
    DicObj hot;
    DicObj wifi;
    DicObj takeaway;
    DicObj reserve;

    /**
     * Getters return the stored reference as is, with null meaning that selection was never set.
     */
    public DicObj getCity() {
        return city;
    }

    public void setCity(DicObj city) {
        this.city = city;
    }

    public DicObj getType() {
        return type;
    }

    public void setType(DicObj type) {
        this.type = type;
    }

    public DicObj getDiscount() {
        return discount;
    }

    public void setDiscount(DicObj discount) {
        this.discount = discount;
    }

    public DicObj getHot() {
        return hot;
    }

    public void setHot(DicObj hot) {
        this.hot = hot;
    }

    public DicObj getWifi() {
        return wifi;
    }

    public void setWifi(DicObj wifi) {
        this.wifi = wifi;
    }

    public DicObj getTakeaway() {
        return takeaway;
    }

    public void setTakeaway(DicObj takeaway) {
        this.takeaway = takeaway;
    }

    public DicObj getReserve() {
        return reserve;
    }

    public void setReserve(DicObj reserve) {
        this.reserve = reserve;
    }
}
