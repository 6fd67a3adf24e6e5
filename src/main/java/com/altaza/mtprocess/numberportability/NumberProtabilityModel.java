/*
 * A serializable row of number-portability data. It holds an increasing id, the mobile, the
 * operator id, a creation time and a type. NumberPortabilityConfig writes lists of these to its
 * cache file and reads them back to fill its maps, so the field set and serialVersionUID must stay
 * compatible with existing files.
 */
package com.altaza.mtprocess.numberportability;

import java.io.Serializable;
import java.util.Date;

/**
 *携号转网实体
 */
public class NumberProtabilityModel implements Serializable {
	/**
	 * Fixed so that files written earlier still deserialize while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 3965001632373685493L;
	private Integer nummoid;//自增id
	private String vc2mobile;//手机号码
	private Integer numopid;//运营商id
	private Date datcreate;//创建时间
	private Integer numtype;//业务类型

	@Override
	public String toString() {
		return "NumberProtabilityModel{" + "nummoid=" + nummoid + ", vc2mobile='" + vc2mobile + '\'' + ", numopid=" + numopid + ", datcreate=" + datcreate + ", numtype=" + numtype + '}';
	}

	public Date getDatcreate() {
		return datcreate;
	}

	public void setDatcreate(Date datcreate) {
		this.datcreate = datcreate;
	}

	/**
	 * Used as the incremental cursor, so rows are expected to carry increasing ids.
	 */
	public Integer getNummoid() {
		return nummoid;
	}

	public void setNummoid(Integer nummoid) {
		this.nummoid = nummoid;
	}

	public Integer getNumopid() {
		return numopid;
	}

	public void setNumopid(Integer numopid) {
		this.numopid = numopid;
	}

	/**
	 * Type 1 means insert or update in the incremental refresh, and any other value means delete.
	 */
	public Integer getNumtype() {
		return numtype;
	}

	public void setNumtype(Integer numtype) {
		this.numtype = numtype;
	}

	public String getVc2mobile() {
		return vc2mobile;
	}

	public void setVc2mobile(String vc2mobile) {
		this.vc2mobile = vc2mobile;
	}
}
