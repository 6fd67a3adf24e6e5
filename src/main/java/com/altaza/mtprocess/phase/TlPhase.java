/*
 * Models one row of a phase table as twelve column values, each paired with a public column-name
 * constant. Setters and getters read and write the fields. getKeyCondition picks out the row by
 * NUMSEQID alone. getNamedParameters snapshots every field into a column-name-to-value map, in a
 * fixed order.
 */
package com.altaza.mtprocess.phase;

import com.techcenter.dbcore.dbbase.ITableModel;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryExpression;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class TlPhase implements ITableModel {

    private static final long serialVersionUID = 4493042184633763024L;

    /**
     * Each of these column names is used as a map key in getNamedParameters, and NUMSEQID also
     * appears in getKeyCondition, so a new column needs a constant, a field and a put there.
     */
    public static final String NUMSEQID = "NUMSEQID";

    public static final String VC2PHASE = "VC2PHASE";

    public static final String VC2TYPEFLAG = "VC2TYPEFLAG";

    public static final String NUMNETID = "NUMNETID";

    public static final String NUMPROVID = "NUMPROVID";

    public static final String NUMCITYID = "NUMCITYID";

    public static final String DATCREATE = "DATCREATE";

    public static final String DATSTART = "DATSTART";

    public static final String VC2VALIDFLAG = "VC2VALIDFLAG";

    public static final String NUMIMPNO = "NUMIMPNO";

    public static final String DATEND = "DATEND";

    public static final String NUMOPID = "NUMOPID";


    /**
     * Boxed types let a column be null when it has no value, and getNamedParameters passes such
     * nulls into the map unchanged, since LinkedHashMap accepts null values.
     */
    private Long numseqid;
    private String vc2phase;
    private String vc2typeflag;
    private Long numnetid;
    private Long numprovid;
    private Long numcityid;
    /**
     * The Date setters keep the caller's object by reference, so mutating that Date later also
     * changes what this row reports.
     */
    private Date datcreate;
    private Date datstart;
    private String vc2validflag;
    private Long numimpno;
    private Date datend;
    private Long numopid;


    public String getVc2phase() {
        return vc2phase;
    }

    public void setVc2phase(String vc2phase) {
        this.vc2phase = vc2phase;
    }

    public String getVc2typeflag() {
        return vc2typeflag;
    }

    public void setVc2typeflag(String vc2typeflag) {
        this.vc2typeflag = vc2typeflag;
    }

    public Long getNumnetid() {
        return numnetid;
    }

    public void setNumnetid(Long numnetid) {
        this.numnetid = numnetid;
    }

    public Long getNumprovid() {
        return numprovid;
    }

    public void setNumprovid(Long numprovid) {
        this.numprovid = numprovid;
    }

    public Long getNumcityid() {
        return numcityid;
    }

    public void setNumcityid(Long numcityid) {
        this.numcityid = numcityid;
    }

    public Date getDatcreate() {
        return datcreate;
    }

    public void setDatcreate(Date datcreate) {
        this.datcreate = datcreate;
    }

    public Date getDatstart() {
        return datstart;
    }

    public void setDatstart(Date datstart) {
        this.datstart = datstart;
    }

    public String getVc2validflag() {
        return vc2validflag;
    }

    public void setVc2validflag(String vc2validflag) {
        this.vc2validflag = vc2validflag;
    }

    public Long getNumimpno() {
        return numimpno;
    }

    public void setNumimpno(Long numimpno) {
        this.numimpno = numimpno;
    }

    public Date getDatend() {
        return datend;
    }

    public void setDatend(Date datend) {
        this.datend = datend;
    }

    public Long getNumopid() {
        return numopid;
    }

    public void setNumopid(Long numopid) {
        this.numopid = numopid;
    }

    /**
     * This is the identity column; getKeyCondition reads it at call time, so set it before
     * building a key condition.
     */
    public void setNumseqid(Long numseqid) {
        this.numseqid = numseqid;
    }

    public Long getNumseqid() {
        return numseqid;
    }

    /**
     * The condition compares only the NUMSEQID column with the current numseqid field; no other
     * column takes part in identifying the row.
     */
    public QueryCriterion getKeyCondition() {
        return QueryExpression.eq(NUMSEQID, numseqid);
    }

    /**
     * A LinkedHashMap keeps the columns in insertion order for callers that iterate it.
     */
    public Map<String, Object> getNamedParameters() {
        // A fresh map is built on every call, so changing the returned map does not touch the
        // fields, though Date values are still the same objects.
        Map<String, Object> map = new LinkedHashMap<String, Object>();

        // The put order fixes iteration order, from NUMSEQID first to NUMOPID last; inserting a
        // column elsewhere shifts every later position.
        map.put(NUMSEQID, numseqid);
        map.put(VC2PHASE, vc2phase);
        map.put(VC2TYPEFLAG, vc2typeflag);
        map.put(NUMNETID, numnetid);
        map.put(NUMPROVID, numprovid);
        map.put(NUMCITYID, numcityid);
        map.put(DATCREATE, datcreate);
        map.put(DATSTART, datstart);
        map.put(VC2VALIDFLAG, vc2validflag);
        map.put(NUMIMPNO, numimpno);
        map.put(DATEND, datend);
        map.put(NUMOPID, numopid);

        return map;
    }

}
