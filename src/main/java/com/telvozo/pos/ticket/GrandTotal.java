/*
 * Holds one record of an id, a total, a timestamp and two accumulated amounts named cumul and
 * cumulPerpetual. It can be built with the full constructor, with the empty constructor plus
 * setters, or by the row reader that getSerializerRead returns. That reader maps columns 1 to 5 of
 * a DataRead row, by position, onto the constructor arguments.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.Date;

public class GrandTotal {
    private String id;
    private double total;
    private Date timestampGDH;
    /**
     * The amounts are doubles, so summed values carry binary floating-point rounding.
     */
    private double cumul;
    private double cumulPerpetual;

    public GrandTotal(String id, double total, Date timestampGDH, double cumul, double cumulPerpetual) {
        this.id = id;
        this.total = total;
        this.timestampGDH = timestampGDH;
        this.cumul = cumul;
        this.cumulPerpetual = cumulPerpetual;
    }
    
    public GrandTotal() {
        
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Date getTimestampGDH() {
        return timestampGDH;
    }

    public void setTimestampGDH(Date timestampGDH) {
        this.timestampGDH = timestampGDH;
    }

    public double getCumul() {
        return cumul;
    }

    public void setCumul(double cumul) {
        this.cumul = cumul;
    }

    public double getCumulPerpetual() {
        return cumulPerpetual;
    }

    public void setCumulPerpetual(double cumulPerpetual) {
        this.cumulPerpetual = cumulPerpetual;
    }

    /**
     * Each call returns a new, stateless reader, and any BasicException from the DataRead getters
     * propagates out of readValues.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
                // The column order must stay id, total, timestamp, cumul, cumulPerpetual, or the
                // values land in the wrong fields.
                return new GrandTotal(dr.getString(1), dr.getDouble(2), dr.getTimestamp(3), dr.getDouble(4), dr.getDouble(5));
            }
        };
    }
}
