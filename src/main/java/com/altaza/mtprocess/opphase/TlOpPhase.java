package com.altaza.mtprocess.opphase;

/**
 * One TL_OP_PHASE row: an operator and one of its phases.
 */
public class TlOpPhase {

    private Long numopid;

    private String vc2phase;

    public Long getNumopid() {
        return numopid;
    }

    public void setNumopid(Long numopid) {
        this.numopid = numopid;
    }

    public String getVc2phase() {
        return vc2phase;
    }

    public void setVc2phase(String vc2phase) {
        this.vc2phase = vc2phase;
    }
}
