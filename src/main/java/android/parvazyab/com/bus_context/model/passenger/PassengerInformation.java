/*
 * Serializable holder for one passenger's seat, type, gender, identity, passport, birthday and
 * name fields. Gender and nationality start at 1 until set, and every field is public and mutable.
 */
package android.parvazyab.com.bus_context.model.passenger;

import java.io.Serializable;

public class PassengerInformation implements Serializable {

    public int seat;

    public int pType;

    public int pGender=1;

    public String meliCode;

    public int nationality = 1 ;

    public String nationalityId;

    public String nationalityc; //Ejnaseiat

    public String passNumber;

    public String exPass;  //ExpirePassort

    public String birthday;

    public String FirstName;

    public String LastName;

    public String FirstNameE;

    public String LastNameE;

}
