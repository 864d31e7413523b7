/*
 * Holds one set of health assessment values as Strings. These are body and blood measures, diet
 * and habit answers, risk values, sleep, stress and exercise minutes, plus four record fields:
 * HRANO, HRADate, CommaSepGoalCode and IS_Completed. Nothing is parsed or computed, so a numeric
 * reading such as Cholesterol is kept as text exactly as supplied; callers must convert it before
 * comparing or doing arithmetic. The four-argument constructor fills the record fields, and
 * setters fill everything else.
 */
package com.dalderix.Database;

public class Model_Examination_newHRAData {

    /**
     * These fields are String rather than numeric and package-private. An unset value is null
     * rather than 0, and text like 24.5 must be parsed by the caller before any arithmetic.
     */
    String BMIValue;
    String Cholesterol;
    String HDL;
    String LDL;
    String Triglycerides;
    String A1C;
    String Fasting_Glucose;
    String NonFasting_Glucose;
    /**
     * Blood pressure is split into two Strings, BPTop and BPBottom, each with its own accessors;
     * nothing here pairs or checks them.
     */
    String BPTop;
    String BPBottom;
    String Fruit;
    String Pulses;
    String Vegetables;
    String Milk;
    String Alcohol_Habits;
    String Smoking_Habits;
    String Tobacco_Habits;
    /**
     * The three risk fields are stored as supplied; no risk is derived here from the measurement
     * fields above.
     */
    String DieabitiesRisk;
    String CardiovascularRisk;
    String CoronaryRisk;
    String HoursOfSleep;
    String Stress;
    String ExerciseMinutes;
    String StrengthTrainingMinutes;

    /**
     * These are the record fields, and they are the only four that the four-argument constructor
     * sets.
     */
    String HRANO;
    String HRADate;
    /**
     * CommaSepGoalCode is a single String; nothing in this class splits it into separate codes.
     */
    String CommaSepGoalCode;
    /**
     * IS_Completed is a String, not a boolean, so its accepted values are decided by whoever
     * writes it.
     */
    String IS_Completed;


    /**
     * Leaves every field null; callers fill it through setters.
     */
    public Model_Examination_newHRAData()
    {

    }


    /**
     * Sets HRANO, HRADate, CommaSepGoalCode and IS_Completed. The 24 measurement, habit and risk
     * fields stay null.
     */
    public Model_Examination_newHRAData( String HRANO , String HRADate, String CommaSepGoalCode , String IS_Completed )
    {
        this.HRANO = HRANO;
        this.HRADate=HRADate ;
        this.CommaSepGoalCode=CommaSepGoalCode;
        this.IS_Completed=IS_Completed;
    }

    public String getHRANO() {
        return HRANO;
    }

    /**
     * These setters name their parameter with a leading underscore while the fields have none, the
     * reverse of the other model classes. this.HRANO still refers to the field.
     */
    public void setHRANO(String _HRANO) {
        this.HRANO = _HRANO;
    }

    public String getHRADate() {
        return HRADate;
    }

    public void setHRADate(String _HRADate) {
        this.HRADate = _HRADate;
    }

    public String getCommaSepGoalCode() {
        return CommaSepGoalCode;
    }

    public void setCommaSepGoalCode(String _CommaSepGoalCode) {
        this.CommaSepGoalCode = _CommaSepGoalCode;
    }

    public String getIS_Completed() {
        return IS_Completed;
    }

    public void setIS_Completed(String _IS_Completed) {
        this.IS_Completed = _IS_Completed;
    }

    public String getBMIValue() {
        return BMIValue;
    }

    public void setBMIValue(String _BMIValue) {
        this.BMIValue = _BMIValue;
    }

    public String getCholesterol() {
        return Cholesterol;
    }

    public void setCholesterol(String _Cholesterol) {
        this.Cholesterol = _Cholesterol;
    }

    public String getHDL() {
        return HDL;
    }

    public void setHDL(String _HDL) {
        this.HDL = _HDL;
    }

    public String getLDL() {
        return LDL;
    }

    public void setLDL(String _LDL) {
        this.LDL = _LDL;
    }

    public String getTriglycerides() {
        return Triglycerides;
    }

    public void setTriglycerides(String _Triglycerides) {
        this.Triglycerides = _Triglycerides;
    }

    public String getA1C() {
        return A1C;
    }

    public void setA1C(String _A1C) {
        this.A1C = _A1C;
    }

    public String getFasting_Glucose() {
        return Fasting_Glucose;
    }

    public void setFasting_Glucose(String _Fasting_Glucose) {
        this.Fasting_Glucose = _Fasting_Glucose;
    }

    public String getNonFasting_Glucose() {
        return NonFasting_Glucose;
    }

    public void setNonFasting_Glucose(String _NonFasting_Glucose) {
        this.NonFasting_Glucose = _NonFasting_Glucose;
    }

    public String getBPTop() {
        return BPTop;
    }

    public void setBPTop(String _BPTop) {
        this.BPTop = _BPTop;
    }

    /**
     * Exercise and strength training minutes are Strings, so summing them means parsing each one
     * first. Only their setters write them.
     */
    public String getExerciseMinutes() {
        return ExerciseMinutes;
    }

    public void setExerciseMinutes(String _ExerciseMinutes) {
        this.ExerciseMinutes = _ExerciseMinutes;
    }

    public String getBPBottom() {
        return BPBottom;
    }

    public void setBPBottom(String _BPBottom) {
        this.BPBottom = _BPBottom;
    }

    public String getStrengthTrainingMinutes() {
        return StrengthTrainingMinutes;
    }

    public void setStrengthTrainingMinutes(String _StrengthTrainingMinutes) {
        this.StrengthTrainingMinutes = _StrengthTrainingMinutes;
    }

    public String getFruit() {
        return Fruit;
    }

    public void setFruit(String _Fruit) {
        this.Fruit = _Fruit;
    }

    public String getPulses() {
        return Pulses;
    }

    public void setPulses(String _Pulses) {
        this.Pulses = _Pulses;
    }

    public String getVegetables() {
        return Vegetables;
    }

    public void setVegetables(String _Vegetables) {
        this.Vegetables = _Vegetables;
    }

    public String getMilk() {
        return Milk;
    }

    public void setMilk(String _Milk) {
        this.Milk = _Milk;
    }

    public String getAlcohol_Habits() {
        return Alcohol_Habits;
    }

    public void setAlcohol_Habits(String _Alcohol_Habits) {
        this.Alcohol_Habits = _Alcohol_Habits;
    }

    public String getSmoking_Habits() {
        return Smoking_Habits;
    }

    public void setSmoking_Habits(String _Smoking_Habits) {
        this.Smoking_Habits = _Smoking_Habits;
    }

    public String getTobacco_Habits() {
        return Tobacco_Habits;
    }

    public void setTobacco_Habits(String _Tobacco_Habits) {
        this.Tobacco_Habits = _Tobacco_Habits;
    }

    public String getDieabitiesRisk() {
        return DieabitiesRisk;
    }

    public void setDieabitiesRisk(String _DieabitiesRisk) {
        this.DieabitiesRisk = _DieabitiesRisk;
    }

    public String getCardiovascularRisk() {
        return CardiovascularRisk;
    }

    public void setCardiovascularRisk(String _CardiovascularRisk) {
        this.CardiovascularRisk = _CardiovascularRisk;
    }

    public String getCoronaryRisk() {
        return CoronaryRisk;
    }

    public void setCoronaryRisk(String _CoronaryRisk) {
        this.CoronaryRisk = _CoronaryRisk;
    }

    /**
     * HoursOfSleep and Stress are stored as text with no range check.
     */
    public String getHoursOfSleep() {
        return HoursOfSleep;
    }

    public void setHoursOfSleep(String _HoursOfSleep) {
        this.HoursOfSleep = _HoursOfSleep;
    }

    public String getStress() {
        return Stress;
    }

    public void setStress(String _Stress) {
        this.Stress = _Stress;
    }
}
