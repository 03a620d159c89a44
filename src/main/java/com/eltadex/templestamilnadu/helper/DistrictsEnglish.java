/*
 * Thirty-two constants whose name() is both the shown text and the District value matched against
 * the database. Renaming a constant therefore changes which rows it finds, and the order must stay
 * in step with the Tamil list.
 */
package com.eltadex.templestamilnadu.helper;

/**
 * The districts by English name, in the same order as DistricsTamil. The name is the text shown
 * and the District value of the temples database.
 */
public enum DistrictsEnglish {
    Ariyalur,
    Chennai,
    Coimbatore,
    Cuddalore,
    Dharmapuri,
    Dindigul,
    Erode,
    Kanchipuram,
    Kanyakumari,
    Karur,
    Krishnagiri,
    Madurai,
    Nagapattinam,
    Namakkal,
    Nilgiris,
    Perambalur,
    Pudukkottai,
    Ramanathapuram,
    Salem,
    Sivaganga,
    Thanjavur,
    Theni,
    Thiruchirapalli,
    Thoothukudi,
    Tirunelveli,
    Tiruppur,
    Tiruvallur,
    Tiruvannamalai,
    Tiruvarur,
    Vellore,
    Viluppuram,
    Virudhunagar
}
