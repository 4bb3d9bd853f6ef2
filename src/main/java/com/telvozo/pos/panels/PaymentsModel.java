/*
 * Holds the figures of a Z report and turns them into display strings. The constructor takes the
 * lists of payment, tax, product, category and user lines, plus the two counts and the sales base.
 * Each call sums its totals from the lists again and formats them with the shared currency or
 * integer format of the default locale. The sales total adds the tax lines to the given base; it
 * does not sum the product or category lines.
 */
package com.telvozo.pos.panels;

import com.telvozo.format.Formats;
import com.telvozo.pos.ticket.TaxLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;

import java.util.List;

/**
 * The figures of a Z report: payments, taxes, product and category sales and users, with the
 * counts and the base before tax that no list gives.
 */
public class PaymentsModel {

    private final List<PaymentsLine> paymentLines;
    private final List<TaxLineInfo> saleLines;
    private final List<ProductSalesLine> productSalesLines;
    private final List<CategorySalesLine> categorySalesLines;
    private final List<UserCaisseInfo> m_users;
    /**
     * The count of sales, the count of payments and the sales amount before tax come in as plain
     * numbers because no list provides them.
     */
    private final int sales;
    private final int payments;
    private final double salesBase;

    public PaymentsModel(List<PaymentsLine> paymentLines, List<TaxLineInfo> saleLines, List<ProductSalesLine> productSalesLines,
            List<CategorySalesLine> categorySalesLines, List<UserCaisseInfo> m_users, int sales, int payments, double salesBase) {
        this.paymentLines = paymentLines;
        this.saleLines = saleLines;
        this.productSalesLines = productSalesLines;
        this.categorySalesLines = categorySalesLines;
        this.m_users = m_users;
        this.sales = sales;
        this.payments = payments;
        this.salesBase = salesBase;
    }

    public List<PaymentsLine> getPaymentLines() {
        return paymentLines;
    }

    public List<TaxLineInfo> getSaleLines() {
        return saleLines;
    }

    public List<ProductSalesLine> getProductSalesLines() {
        return productSalesLines;
    }

    public List<CategorySalesLine> getCategorySalesLines() {
        return categorySalesLines;
    }

    public List<UserCaisseInfo> getM_users() {
        return m_users;
    }

    /**
     * Sums the raw values of the payment lines before formatting, so rounding happens only once;
     * an empty list gives a formatted 0.
     */
    public String printPaymentsTotal() {
        double total = 0;
        for (PaymentsLine line : paymentLines) {
            total += line.value;
        }
        return Formats.CURRENCY.formatValue(total);
    }

    public String printSales() {
        return Formats.INT.formatValue(sales);
    }

    public String printPayments() {
        return Formats.INT.formatValue(payments);
    }

    public String printSalesBase() {
        return Formats.CURRENCY.formatValue(salesBase);
    }

    /**
     * Sums the tax amounts of all the tax lines; both the tax total and the sales total use this
     * sum.
     */
    private double getTaxTotal() {
        double total = 0;
        for (TaxLineInfo line : saleLines) {
            total += line.getAmount();
        }
        return total;
    }

    public String printTaxTotal() {
        return Formats.CURRENCY.formatValue(getTaxTotal());
    }

    public String printSalesTotal() {
        // Base plus taxes: a base of 100 with tax lines of 10 and 5.5 shows as 115.50 in the
        // currency format.
        return Formats.CURRENCY.formatValue(salesBase + getTaxTotal());
    }

    public String printProductTotalPrice() {
        double total = 0;
        for (ProductSalesLine line : productSalesLines) {
            // Each product adds its units times its unit price, so 3 units at 4.5 add 13.5.
            total += line.getProductPriceTotal();
        }
        return Formats.CURRENCY.formatValue(total);
    }

    public String printCategorySalesTotal() {
        double total = 0;
        for (CategorySalesLine line : categorySalesLines) {
            // Adds the stored sum of each category as it is, without working it out again from the
            // units.
            total += line.getCategorySum();
        }
        return Formats.CURRENCY.formatValue(total);
    }

    /**
     * The payments of one type.
     */
    public static class PaymentsLine {

        private final String type;
        /**
         * printPaymentsTotal reads this field directly and sums it unformatted.
         */
        private final double value;

        public PaymentsLine(String type, double value) {
            this.type = type;
            this.value = value;
        }

        public String printType() {
            return type;
        }

        public String printValue() {
            return Formats.CURRENCY.formatValue(value);
        }
    }

    /**
     * The sales of one product: units, unit price and their product.
     */
    public static class ProductSalesLine {

        private final String name;
        private final int units;
        private final double price;

        public ProductSalesLine(String name, int units, double price) {
            this.name = name;
            this.units = units;
            this.price = price;
        }

        public String printProductUnits() {
            return Formats.INT.formatValue(units);
        }

        public int getProductUnits() {
            return units;
        }

        public String printProductName() {
            return name;
        }

        public double getProductPrice() {
            return price;
        }

        public double getProductPriceTotal() {
            // Computes the line total on each call from the units and the unit price: 2 units at
            // 6.0 give 12.0.
            return price * units;
        }
    }

    /**
     * The sales of one category: units and sum.
     */
    public static class CategorySalesLine {

        private final String name;
        private final int units;
        private final double sum;

        public CategorySalesLine(String name, int units, double sum) {
            this.name = name;
            this.units = units;
            this.sum = sum;
        }

        public String printCategoryUnits() {
            return Formats.INT.formatValue(units);
        }

        public int getCategoryUnits() {
            return units;
        }

        public String printCategoryName() {
            return name;
        }

        public double getCategorySum() {
            return sum;
        }
    }
}
