package com.altaza.mtprocess.phase;

/**
 * Looks up the province and city of a 7-digit phase.
 */
public interface IStandardList {
    PhoneInfo getPhoneInfo(String phase);
}
