// Minimal stand-in for ThreeTen backport's org.threeten.bp.LocalDate, the type MaterialCalendarView 2.x's
// CalendarDay.getDate() returns (only what the calendar stand-in and the app use).
package org.threeten.bp;

public final class LocalDate implements Comparable<LocalDate> {
    private final int year;
    private final int month;
    private final int day;

    private LocalDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static LocalDate of(int year, int month, int dayOfMonth) {
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int length = month == 2 && !leap ? 28 : Month.of(month).maxLength();
        if (dayOfMonth < 1 || dayOfMonth > length) {
            throw new IllegalArgumentException("Invalid date: " + year + "-" + month + "-" + dayOfMonth);
        }
        return new LocalDate(year, month, dayOfMonth);
    }

    public int getYear() {
        return year;
    }

    public int getMonthValue() {
        return month;
    }

    public Month getMonth() {
        return Month.of(month);
    }

    public int getDayOfMonth() {
        return day;
    }

    public boolean isBefore(LocalDate other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(LocalDate other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(LocalDate other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day < other.day ? -1 : day == other.day ? 0 : 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalDate && compareTo((LocalDate) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year << 11) + (month << 6) + day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
