/*
 * Client-side schedule entry that Gson reads from JSON, Android passes between components as a
 * Parcelable, and build turns into an outgoing AlsmRequestSchedule. Dates are kept as strings in
 * the DateTimeUtils format and become Calendars only on demand, with the first result cached.
 * Alert, colour and type choices live in lists whose entries carry a selected flag, and build
 * copies the selected ones into the request. Participants are held twice: as raw id strings from
 * JSON, and as ExploreItemEntity objects given through setPartiesTemp, which are the ones build
 * sends, minus the current account.
 */
package co.galtefen.alsma.data.models.schedule;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.ISchedulable;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiTypeEntity;
import co.galtefen.alsma.data.models.view.ExploreItemEntity;
import co.galtefen.alsma.data.utils.DateTimeUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AlsmSchedule implements Parcelable, ISchedulable
{
    /**
     * Pattern with a quoted literal Z, so text formatted with it is marked UTC only when the
     * formatter itself runs in UTC.
     */
    public static final String DATE_SEND_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    @SerializedName( "id" )
    private Long mId;
    @SerializedName( "event_id" )
    private Long mEventId;
    @SerializedName( "type" )
    private String mType;
    /**
     * Gson fills this from either start_dt or from_dt; output always uses start_dt.
     */
    @SerializedName(alternate = "from_dt", value = "start_dt")
    private String mFromDt;
    @SerializedName(alternate = "to_dt", value = "end_dt")
    private String mToDt;
    @SerializedName( "name" )
    private String mName;
    @SerializedName( "notes" )
    private String mNotes;
    @SerializedName( "color" )
    private String mColor;
    /**
     * Selectable alert choices, under a different key from mAlertsRaw, which holds the alerts
     * field as received; build reads this list, hasSelectedAlert reads the raw one.
     */
    @SerializedName( "alerts_" )
    private List<MsiAlertTypeEntity> mAlerts;
    @SerializedName( "colors" )
    private List<MsiColorEntity> mColors;
    @SerializedName( "parties" )
    private List<String> mParties;
    /**
     * Not covered by the Parcel code, so an unparcelled copy starts with this empty list.
     */
    private List<ExploreItemEntity> mPartiesTemp = new ArrayList<>();
    /**
     * When false, build leaves the request's parties list empty even if mPartiesTemp has entries.
     */
    private boolean mIncludeParties = true;
    private List<MsiTypeEntity> mTypes;
    @SerializedName( "session_id" )
    private String mSessionId;
    @SerializedName( "location" )
    private String mLocation;
    @SerializedName( "alerts" )
    private List<AlsmRequestAlert> mAlertsRaw;


    /**
     * Tri-state: null is carried unchanged into the request and through the Parcel via writeValue
     * and readValue.
     */
    Boolean includeSubEvents;

    public AlsmSchedule()
    {

    }

    /**
     * Factory for a new entry: the current session id, empty lists that setAlert,
     * allAlertsIsSelected and hasSelectedAlert iterate without null checks, and a one-hour window
     * from now (1000 * 60 * 60 = 3,600,000 ms).
     */
    public static AlsmSchedule create()
    {
        AlsmSchedule schedule = new AlsmSchedule();
        schedule.mSessionId = SessionManager.getSessionId();
        schedule.mAlerts = new ArrayList<>();
        schedule.mColors = new ArrayList<>();
        schedule.mParties = new ArrayList<>();
        schedule.mTypes = new ArrayList<>();
        schedule.mAlertsRaw = new ArrayList<>();
        schedule.mFromDt = DateTimeUtils.timestampToString( System.currentTimeMillis());
        schedule.mToDt = DateTimeUtils.timestampToString( System.currentTimeMillis() + ( 1000 * 60 * 60 ) );
        return schedule;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method and not the other shifts every later read.
     */
    protected AlsmSchedule( Parcel in )
    {
        // Always read as a primitive, so an entry parcelled with no id comes back with 0, which
        // hasId still treats as no id.
        mId = in.readLong();
        mType = in.readString();
        mFromDt = in.readString();
        mToDt = in.readString();
        mName = in.readString();
        mNotes = in.readString();
        mColor = in.readString();
        mAlerts = new ArrayList<>();
        in.readList( mAlerts, MsiAlertTypeEntity.class.getClassLoader() );
        mColors = new ArrayList<>();
        in.readList( mColors, MsiColorEntity.class.getClassLoader() );
        mParties = new ArrayList<>();
        in.readList( mParties, String.class.getClassLoader() );
        mTypes = new ArrayList<>();
        in.readList( mTypes, MsiTypeEntity.class.getClassLoader() );
        mAlertsRaw = new ArrayList<>();
        in.readList( mAlertsRaw, AlsmRequestAlert.class.getClassLoader() );
        mEventId = ( Long ) in.readValue( Long.class.getClassLoader() );
        mLocation = in.readString();
        mSessionId = in.readString();
        // Booleans travel as one byte: 1 for true, 0 for false.
        mIncludeParties = in.readByte() != 0;
        includeSubEvents = ( Boolean ) in.readValue( Boolean.class.getClassLoader() );
    }

    @Override
    public void writeToParcel( Parcel parcel, int i )
    {
        // the id is always read back, so a missing id is written as 0
        parcel.writeLong( mId != null ? mId : 0L );
        parcel.writeString( mType );
        parcel.writeString( mFromDt );
        parcel.writeString( mToDt );
        parcel.writeString( mName );
        parcel.writeString( mNotes );
        parcel.writeString( mColor );
        parcel.writeList( mAlerts );
        parcel.writeList( mColors );
        parcel.writeList( mParties );
        parcel.writeList( mTypes );
        parcel.writeList( mAlertsRaw );
        parcel.writeValue( mEventId );
        parcel.writeString( mLocation );
        parcel.writeString( mSessionId );
        parcel.writeByte( ( byte ) ( mIncludeParties ? 1 : 0 ) );
        parcel.writeValue( includeSubEvents );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<AlsmSchedule> CREATOR = new Creator<AlsmSchedule>()
    {
        @Override
        public AlsmSchedule createFromParcel( Parcel in )
        {
            return new AlsmSchedule( in );
        }

        @Override
        public AlsmSchedule[] newArray( int size )
        {
            return new AlsmSchedule[ size ];
        }
    };

    public boolean hasId()
    {
        return mId != null && mId != 0;
    }

    @Override
    public boolean hasChildren()
    {
        return false;
    }

    public Long getScheduleId()
    {
        return mId;
    }

    /**
     * Compares numeric values rather than Long identity; both ids must be non-null, since unboxing
     * null throws NullPointerException.
     */
    public boolean isSameSchedule( AlsmSchedule item )
    {
        return mId.longValue() == item.getScheduleId().longValue();
    }

    public void setEventId( Long eventId )
    {
        mEventId = eventId;
    }

    public Long getEventId()
    {
        return mEventId;
    }

    public String getType()
    {
        return mType;
    }

    /**
     * Returns the enum's lowercase string, e.g. EVENT gives event.
     */
    public String getTypeOf( ScheduleType type )
    {
        return type.toString();
    }

    public void setType( String type )
    {
        mType = type;
    }

    public void setFromDt( String fromDt )
    {
        mFromDt = fromDt;
    }

    public void setToDt( String toDt )
    {
        mToDt = toDt;
    }

    public String getLocation()
    {
        return mLocation;
    }

    public void setLocation( String location )
    {
        mLocation = location;
    }

    public List<String> getParties()
    {
        return mParties;
    }

    /**
     * The array has one slot per participant; the current account's slot stays null rather than
     * being dropped, e.g. ids [5, 7] with own id 5 give [null, 7].
     */
    public Long[] getParticipantsIds()
    {
        long myId = AlsmSDK.getInstance().getAccount().getIdLong();
        Long[] out = new Long[mPartiesTemp.size()];
        for ( int i = 0; i < mPartiesTemp.size(); i++ )
        {
            if ( mPartiesTemp.get( i ).getIdLong() != myId )
            {
                out[ i ] = mPartiesTemp.get( i ).getIdLong();
            }
        }
        return out;
    }

    public void setParties()
    {

    }

    /**
     * Joins the names of everyone but the current account with comma-space, then trims the final
     * two characters: names x and y give x, y, and no one else gives an empty string.
     */
    public String getParticipantsNames()
    {
        long myId = AlsmSDK.getInstance().getAccount().getIdLong();
        String out = "";
        for ( int i = 0; i < mPartiesTemp.size(); i++ )
        {
            if ( mPartiesTemp.get( i ).getIdLong() != myId )
            {
                out += mPartiesTemp.get( i ).optName() + ", ";
            }
        }
        if ( !TextUtils.isEmpty( out ) )
        {
            out = out.substring( 0, out.length() - 2 );
        }
        return out;
    }

    public void setPartiesTemp( List<ExploreItemEntity> entities )
    {
        mPartiesTemp = entities;
    }

    public List<ExploreItemEntity> getParticipants()
    {
        return mPartiesTemp;
    }

    public void setParties( List<String> parties )
    {
        mParties = parties;
    }

    /**
     * Converts the entry into a request and fills defaults for missing values: name NoName, start
     * now, end one hour later, colour 9a9cfb. Notes, location and ids stay unset when empty or
     * zero, and the session id is read afresh from SessionManager, not taken from mSessionId.
     */
    public AlsmRequestSchedule build()
    {
        AlsmRequestSchedule out = new AlsmRequestSchedule();
        // 0 counts as no id, matching hasId and the Parcel form of a missing id.
        if ( mId != null && mId != 0 )
        {
            out.id = Long.toString( mId );
        }
        if ( TextUtils.isEmpty( mName ) )
        {
            out.name = "NoName";
        }
        else
        {
            out.name = mName;
        }

        if ( TextUtils.isEmpty( mFromDt ) )
        {
            out.start_dt = DateTimeUtils.timestampToString( System.currentTimeMillis() );
        }
        else
        {
            out.start_dt = mFromDt;
        }

        if ( TextUtils.isEmpty( mToDt ) )
        {
            out.end_dt = DateTimeUtils.timestampToString( System.currentTimeMillis() + ( 1000 * 60 * 60 ) );
        }
        else
        {
            out.end_dt = mToDt;
        }

        if ( !TextUtils.isEmpty( mNotes ) )
        {
            out.notes = mNotes;
        }
        if ( !TextUtils.isEmpty( mLocation ) )
        {
            out.location = mLocation;
        }
        if ( TextUtils.isEmpty( mColor ) )
        {
            out.color = "9a9cfb";
        }
        else
        {
            // With a palette, the selected palette colour wins and mColor is the fallback; without
            // one, mColor is used with a leading # added. getSelectedColor's fallback needs a
            // non-null mColor, which the check above guarantees.
            out.color = ( mColors == null || mColors.isEmpty() ) ? getColorRGB() : getSelectedColor();
        }
        out.type = mType;
        if ( mEventId != null && mEventId != 0 )
        {
            out.event_id = mEventId;
        }

        // Only alerts flagged as selected become request alerts, each carrying just the alert type
        // id.
        if ( mAlerts != null && !mAlerts.isEmpty() )
        {
            for ( MsiAlertTypeEntity entity : mAlerts )
            {
                if ( entity.isSelected )
                {
                    AlsmRequestAlert alert = new AlsmRequestAlert();
                    alert.type_id = entity.getId();
                    out.alerts.add( alert );
                }
            }
        }

        // Participant ids are sent as strings and the current account is left out; otherwise the
        // request keeps its empty parties list.
        if ( mPartiesTemp != null && !mPartiesTemp.isEmpty() && mIncludeParties )
        {
            List<String> parties = new ArrayList<>();
            long myId = AlsmSDK.getInstance().getAccount().getIdLong();
            for ( ExploreItemEntity entity : mPartiesTemp )
            {
                if ( entity.getIdLong() != myId )
                {
                    parties.add( String.valueOf( entity.getIdLong() ) );
                }
            }
            out.parties = parties;
        }

        out.session_id = SessionManager.getSessionId();
        // May be null; AlsmRequestSchedule.getIncludeSubEvents reads null as false.
        out.include_sub_events = includeSubEvents;
        return out;
    }

    public boolean hasType()
    {
        return !TextUtils.isEmpty( mType );
    }

    /**
     * Entries without a type count as events, so a null or empty type returns event.
     */
    public String getTypeId()
    {
        if ( TextUtils.isEmpty( mType ) )
        {
            return ScheduleType.EVENT.toString();
        }
        return mType;
    }

    @Override
    public String getFromDateString()
    {
        return mFromDt;
    }

    @Override
    public Calendar getFromDt()
    {
        return getFromCalendar();
    }

    public void setStartDate( long date )
    {
        mFromDt = DateTimeUtils.timestampToString( date );
    }

    @Override
    public String getToDateString()
    {
        return mToDt;
    }

    @Override
    public Calendar getToDt()
    {
        return getToCalendar();
    }

    public void setEndDate( long date )
    {
        mToDt = DateTimeUtils.timestampToString( date );
    }

    @Override
    public String getName()
    {
        // An empty or null name reads as Unnamed.
        return TextUtils.isEmpty( mName ) ? "Unnamed" : mName;
    }

    public void setName( String name )
    {
        mName = name;
    }

    public String getNotes()
    {
        return mNotes;
    }

    @Override
    public String getDescription()
    {
        return mNotes;
    }

    public void setNotes( String notes )
    {
        mNotes = notes;
    }

    public List<MsiAlertTypeEntity> getAlerts()
    {
        return mAlerts;
    }

    /**
     * Replaces each alert whose id equals the given alert's id. set() does not change the list's
     * size, so on an ArrayList the enhanced for loop keeps running; indexOf finds the first
     * element equal to entity.
     */
    public void setAlert( MsiAlertTypeEntity alert )
    {
        for ( MsiAlertTypeEntity entity : mAlerts )
        {
            if ( entity.realmGet$id() == alert.realmGet$id() )
            {
                mAlerts.set( mAlerts.indexOf( entity ), alert );
            }
        }
    }

    public void setAlerts( List<MsiAlertTypeEntity> alerts )
    {
        this.mAlerts = alerts;
    }

    /**
     * Counts selected alerts and compares the count with the list size, so an empty list counts as
     * all selected.
     */
    public boolean allAlertsIsSelected()
    {
        int count = 0;
        for ( MsiAlertTypeEntity alert : mAlerts )
        {
            if ( alert.isSelected )
            {
                count ++;
            }
        }
        return count == mAlerts.size();
    }

    /**
     * Checks the alerts as received (mAlertsRaw), not the selectable list; TextUtils.equals treats
     * two nulls as equal.
     */
    public boolean hasSelectedAlert( String id )
    {
        for ( AlsmRequestAlert alert : mAlertsRaw )
        {
            if ( TextUtils.equals( alert.type_id, id ) )
            {
                return true;
            }
        }
        return false;
    }

    public List<MsiColorEntity> getColors()
    {
        return mColors;
    }

    public void setColors( List<MsiColorEntity> colors )
    {
        this.mColors = colors;
    }


    public void setColor( String color )
    {
        this.mColor = color;
    }

    /**
     * Puts the single stored colour in #-prefixed form: abc123 becomes #abc123, #abc123 stays as
     * it is, and no colour gives #9a9cfb.
     */
    public String getColorRGB()
    {
        if ( TextUtils.isEmpty( mColor ) )
        {
            return "#9a9cfb";
        }
        else
        {
            return mColor.contains( "#" ) ? mColor : "#" + mColor;
        }
    }

    /**
     * Returns the first selected palette colour, else the stored colour via getColorRGB; an empty
     * or absent palette gives #9a9cfb even when mColor is set.
     */
    public String getColor()
    {
        if ( mColors == null || mColors.isEmpty() )
        {
            return "#9a9cfb";
        }

        for ( MsiColorEntity color : mColors )
        {
            if ( color.isSelected )
            {
                return color.getColor();
            }
        }
        return getColorRGB();
    }

    public String getSelectedColor()
    {
        if ( mColors == null || mColors.isEmpty() )
        {
            return "#9a9cfb";
        }

        for ( MsiColorEntity color : mColors )
        {
            if ( color.isSelected )
            {
                return color.getColor();
            }
        }
        return mColor.contains( "#" ) ? mColor : "#" + mColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
     * malformed hex string.
     */
    public int getParsedColor()
    {
        return Color.parseColor( getColorRGB() );
    }

    public List<MsiTypeEntity> getTypes()
    {
        return mTypes;
    }

    public void setTypes( List<MsiTypeEntity> types )
    {
        this.mTypes = types;
    }

    public void setIncludeParties( boolean includeParties )
    {
        mIncludeParties = includeParties;
    }

    /**
     * Empties only the raw id list; mPartiesTemp, which build sends, is untouched.
     */
    public void clearParties()
    {
        if ( mParties != null )
        {
            mParties.clear();
        }
    }

    /**
     * Day of month of the start, read in the device's default time zone.
     */
    public int getEventDay()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( DateTimeUtils.stringToTimestamp( mFromDt ) );
        return calendar.get( Calendar.DAY_OF_MONTH );
    }

    private Calendar __fromCalendar;
    private Calendar __toCalendar;

    /**
     * Parsed on the first call and then reused; the cache is not part of the Parcel, so an
     * unparcelled copy parses again.
     */
    public Calendar getFromCalendar()
    {
        if ( __fromCalendar == null )
        {
            __fromCalendar = new GregorianCalendar();
            __fromCalendar.setTimeInMillis( DateTimeUtils.stringToTimestamp( mFromDt ) );
        }
        return __fromCalendar;
    }

    public Calendar getToCalendar()
    {
        if ( __toCalendar == null )
        {
            __toCalendar = new GregorianCalendar();
            __toCalendar.setTimeInMillis( DateTimeUtils.stringToTimestamp( mToDt ) );
        }
        return __toCalendar;
    }

    /**
     * month uses Calendar's zero-based numbering, so January is 0.
     */
    public boolean isSameDay( int year, int month, int day )
    {
        Calendar calendar = getFromCalendar();
        return ( calendar.get( Calendar.YEAR ) == year )
                && ( calendar.get( Calendar.MONTH ) == month )
                && ( calendar.get( Calendar.DAY_OF_MONTH ) == day );
    }

    /**
     * Builds a request for an explored item through create and build: event id, UTC-converted
     * dates, name and type come from the arguments. With create's empty lists the request gets no
     * alerts or parties, an empty name becomes NoName, and the unset mColor gives colour 9a9cfb.
     */
    public static AlsmRequestSchedule createFromEntity( ExploreItemEntity entity, Boolean includeSubEvents, long type )
    {
        AlsmSchedule schedule = AlsmSchedule.create();
        schedule.setEventId( entity.getIdLong() );
        schedule.setFromDt( DateTimeUtils.toUTC_0( entity.getFromDate() ) );
        schedule.setToDt( DateTimeUtils.toUTC_0( entity.getToDate() ) );
        schedule.setName( entity.getName() );
        schedule.setType( String.valueOf( type ) );
        schedule.includeSubEvents = includeSubEvents;
        return schedule.build();
    }

    /**
     * Fills the request directly without build, so no session id, colour, alerts or parties are
     * set, and a null date stays null instead of taking a default.
     */
    public static AlsmRequestSchedule createFromSchedulable( ISchedulable entity, Boolean includeSubEvents, long type )
    {
        AlsmRequestSchedule schedule = new AlsmRequestSchedule();
        // getId must return a decimal number; anything else throws NumberFormatException.
        schedule.event_id = Long.parseLong( entity.getId() );
        String from = entity.getFromDateString();
        String to = entity.getToDateString();
        if ( from != null )
        {
            schedule.start_dt = DateTimeUtils.toUTC_0( from );
        }
        if ( to != null )
        {
            schedule.end_dt = DateTimeUtils.toUTC_0( to );
        }
        schedule.include_sub_events = includeSubEvents;
        schedule.type = String.valueOf( type );
        schedule.name = entity.getName();
        return schedule;
    }

    private String __IdString;

    @Override public String getScheduleItemId()
    {
        return getItemId();
    }

    @Override public void setScheduleItemId( String itemId )
    {

    }

    /**
     * Decimal text of mId, built once and then reused; mId must be set before the first call, as
     * unboxing null throws NullPointerException.
     */
    @Override
    public String getId()
    {
        if ( __IdString == null ) {
            __IdString = Long.toString( mId );
        }
        return __IdString;
    }

    @Override public String getItemId()
    {
        return getId();
    }

    @Override public void addOnPropertyChangedCallback( Observable.OnPropertyChangedCallback callback)
    {

    }

    @Override public void removeOnPropertyChangedCallback( Observable.OnPropertyChangedCallback callback)
    {

    }

    /**
     * Type names whose toString gives the lowercase value kept in the type string.
     */
    public enum ScheduleType
    {
        APPOINTMENT( "appointment" ), GENERAL( "general" ), EVENT( "event" ), NONE( "none" );
        String stringValue;

        ScheduleType( String stringValue )
        {
            this.stringValue = stringValue;
        }

        @Override
        public String toString()
        {
            return stringValue;
        }
    }
}
