/*
 * Nested data holder for a rate screen: the outer object carries two header blocks and two lists
 * of row beans, and each nested type is a flat set of getter and setter pairs with no logic. Every
 * price, count and identifier is kept as a String, so callers must parse it before doing
 * arithmetic and must handle values that are not numbers. Object and list fields start null and
 * the two booleans start false until set.
 */
package com.quaronia.model;

import java.util.List;

public class LiverateProductModel {

    /**
     * The header block is null until setData is called, so readers must check it before calling
     * its getters.
     */
    private DataBean Data;

    private DataCoinBean DataCoin;

    /**
     * Lists are stored and returned by reference; a list that was never set stays null rather than
     * empty, so iteration needs a null check.
     */
    private List<GeneralPremiumBean> GeneralPremium;

    private List<CoinBean> Coin;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public DataCoinBean getDataCoin() {
        return DataCoin;
    }

    public void setDataCoin(DataCoinBean DataCoin) {
        this.DataCoin = DataCoin;
    }

    public List<GeneralPremiumBean> getGeneralPremium() {
        return GeneralPremium;
    }

    public void setGeneralPremium(List<GeneralPremiumBean> GeneralPremium) {
        this.GeneralPremium = GeneralPremium;
    }

    public List<CoinBean> getCoin() {
        return Coin;
    }

    public void setCoin(List<CoinBean> Coin) {
        this.Coin = Coin;
    }

    /**
     * DataBean and DataCoinBean declare the same four fields with the same accessors but are
     * separate types, so one cannot be assigned or passed where the other is expected, and a
     * change to one is not carried over to the other.
     */
    public static class DataBean {
        /**
         * Count is text, not an int; turning it into a number with Integer.parseInt throws
         * NumberFormatException on an empty or non-numeric value.
         */
        private String Count;
        private String DisplayRateMessage;
        private String ProductHeaderDetails;
        /**
         * This is a primitive boolean, so it reads false when never set rather than null; the
         * accessor is named isDisplayRate, not getDisplayRate.
         */
        private boolean DisplayRate;

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getDisplayRateMessage() {
            return DisplayRateMessage;
        }

        public void setDisplayRateMessage(String DisplayRateMessage) {
            this.DisplayRateMessage = DisplayRateMessage;
        }

        public String getProductHeaderDetails() {
            return ProductHeaderDetails;
        }

        public void setProductHeaderDetails(String ProductHeaderDetails) {
            this.ProductHeaderDetails = ProductHeaderDetails;
        }

        public boolean isDisplayRate() {
            return DisplayRate;
        }

        public void setDisplayRate(boolean DisplayRate) {
            this.DisplayRate = DisplayRate;
        }
    }

    public static class DataCoinBean {
        private String Count;
        private String DisplayRateMessage;
        private String ProductHeaderDetails;
        private boolean DisplayRate;

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getDisplayRateMessage() {
            return DisplayRateMessage;
        }

        public void setDisplayRateMessage(String DisplayRateMessage) {
            this.DisplayRateMessage = DisplayRateMessage;
        }

        public String getProductHeaderDetails() {
            return ProductHeaderDetails;
        }

        public void setProductHeaderDetails(String ProductHeaderDetails) {
            this.ProductHeaderDetails = ProductHeaderDetails;
        }

        public boolean isDisplayRate() {
            return DisplayRate;
        }

        public void setDisplayRate(boolean DisplayRate) {
            this.DisplayRate = DisplayRate;
        }
    }

    public static class GeneralPremiumBean {
        private String SymbolId;
        private String Symbol;
        /**
         * Bid, Ask, High and Low are strings, and comparing them as text puts "9.5" after "10.2",
         * so parse them before comparing or sorting.
         */
        private String Bid;
        private String Ask;
        private String High;
        private String Low;
        private String Source;
        private String ProductType;
        /**
         * Premium is also stored as text, and nothing here ties it to Bid or Ask; any combination
         * of these values is left to callers.
         */
        private String Premium;


        public String getSymbolId() {
            return SymbolId;
        }

        public void setSymbolId(String SymbolId) {
            this.SymbolId = SymbolId;
        }

        public String getSymbol() {
            return Symbol;
        }

        public void setSymbol(String Symbol) {
            this.Symbol = Symbol;
        }

        public String getBid() {
            return Bid;
        }

        public void setBid(String Bid) {
            this.Bid = Bid;
        }

        public String getAsk() {
            return Ask;
        }

        public void setAsk(String Ask) {
            this.Ask = Ask;
        }

        public String getHigh() {
            return High;
        }

        public void setHigh(String High) {
            this.High = High;
        }

        public String getLow() {
            return Low;
        }

        public void setLow(String Low) {
            this.Low = Low;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getProductType() {
            return ProductType;
        }

        public void setProductType(String ProductType) {
            this.ProductType = ProductType;
        }

        public String getPremium() {
            return Premium;
        }

        public void setPremium(String Premium) {
            this.Premium = Premium;
        }

    }


    /**
     * One row of the Coin list, holding an id, a base, a name and buy and sell prices, all Strings
     * set and read independently.
     */
    public static class CoinBean {
        private String CoinsId;
        private String CoinBase;
        private String CoinName;
        /**
         * Buy and Sell are text like the premium fields; nothing here checks that either holds a
         * number.
         */
        private String Buy;
        private String Sell;


        public String getCoinsId() {
            return CoinsId;
        }

        public void setCoinsId(String CoinsId) {
            this.CoinsId = CoinsId;
        }

        public String getCoinBase() {
            return CoinBase;
        }

        public void setCoinBase(String CoinBase) {
            this.CoinBase = CoinBase;
        }

        public String getCoinName() {
            return CoinName;
        }

        public void setCoinName(String CoinName) {
            this.CoinName = CoinName;
        }

        public String getBuy() {
            return Buy;
        }

        public void setBuy(String Buy) {
            this.Buy = Buy;
        }

        public String getSell() {
            return Sell;
        }

        public void setSell(String Sell) {
            this.Sell = Sell;
        }


    }
}
