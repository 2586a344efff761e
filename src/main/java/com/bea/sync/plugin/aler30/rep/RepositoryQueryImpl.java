package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaCategorizationTerm;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.query.impl.QueryCriteriaImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AssetSummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.DateRangeSearchTerm;
import com.renrevik.registry.openapi.query.SearchTerm;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;

/**
 * This is an implementation of the {@link RepositoryQueryInterface}. It
 * handles fetching items from the repository.
 */
public class RepositoryQueryImpl
    extends AbstractRepositoryRead
    implements RepositoryQueryInterface
{

    private static final Namespace QUERY_NS = QueryCriteriaImpl.QUERY_NS;

    private static final String CRITERIA_ELM = "criteria"; //$NON-NLS-1$
    private static final String CRITERION_ELM = "criterion"; //$NON-NLS-1$
    private static final String KEY_ELM = "key"; //$NON-NLS-1$
    private static final String OPERATOR_ELM = "operator"; //$NON-NLS-1$
    private static final String VALUE_ELM = "value"; //$NON-NLS-1$

    private static final String TYPE_ATTRIB = "type"; //$NON-NLS-1$

    private static final ResourceUtil MSGS = new ResourceUtil(RepositoryQueryImpl.class);

    private final Logger log = Logger.getLogger(RepositoryQueryImpl.class);

    private RepositoryReadInterface repositoryInterface;
    private final Map<Long, AssetTypeEntity> types = new HashMap<Long, AssetTypeEntity>();
    /**
     * This map is filled once, in the static block below, and is keyed by each Key's name. If two
     * keys shared a name, the later one in values() order would win.
     */
    private static final Map<String, QueryCriteriaTerm.Key> KEYS_BY_NAME =
        new HashMap<String, QueryCriteriaTerm.Key>();
    
    static
    {
        for(QueryCriteriaTerm.Key key : QueryCriteriaTerm.Key.values())
        {
            KEYS_BY_NAME.put(key.getName(), key);
        }
    }

    /**
     * Constructor.
     * <p>
     * @param serviceProvider The OpenAPI rep service provider.
     * @param repositoryInterface The {@link RepositoryReadInterface} instance to use.
     * @param typeManager The {@link RepositoryTypes} implementation to use.
     */
    public RepositoryQueryImpl(RepositoryServiceProvider serviceProvider,
        RepositoryReadInterface repositoryInterface, RepositoryTypes typeManager)
    {
        // The base class is initialized before the repository interface is checked, so a null
        // interface fails only after that call.
        super(serviceProvider, typeManager);

        if (repositoryInterface == null)
        {
            throw new IllegalArgumentException(
                MSGS.getString("args.repinterface.null")); //$NON-NLS-1$
        }
        this.repositoryInterface = repositoryInterface;
    }

    /**
     * {@inheritDoc}
     */
    public AssetEntity[] queryAssets(QueryCriteria criteria)
        throws RepositoryException, ConnectionException
    {
        return executeQuery(criteria, false);
    }

    /**
     * {@inheritDoc}
     */
    public AssetEntity[] queryAssets(QueryCriteria criteria, boolean summaryInfoOnly)
        throws RepositoryException, ConnectionException
    {
        return executeQuery(criteria, summaryInfoOnly);
    }

    /**
     * Executes the query against the repository.
     * @param theCriteria The list of query criteria.
     * @param summaryInfoOnly boolean flag indicating that summary information is
     *   desired.
     * @return An array of asset entities.
     * @throws RepositoryException If the query fails.
     * @throws ConnectionException If not currently connected.
     */
    protected AssetEntity[] executeQuery(QueryCriteria theCriteria,
        boolean summaryInfoOnly) throws RepositoryException, ConnectionException
    {
        if (theCriteria == null)
        {
            throw new IllegalArgumentException(
                MSGS.getString("args.querycriteria.null")); //$NON-NLS-1$
        }

        List<AssetEntity> result = new ArrayList<AssetEntity>();
        try
        {
            log.info(MSGS.getString("instances.asset.query.info", //$NON-NLS-1$
                theCriteria.toString()));
            Document criteria = theCriteria.toXML();

            // The criteria document is changed in place, replacing names and labels with
            // repository IDs and codes. It must run before buildSearchTerms and before
            // serializing, because both read the rewritten XML.
            rewriteCriteria(repositoryInterface, criteria);

            // Summary queries go through the OpenAPI search-term interface. Full queries send the
            // whole rewritten XML as a batch read bounded by the configured timeout.
            if(summaryInfoOnly)
            {
                //Build the AssetCriteria Object
                SearchTerm[] sTerms = buildSearchTerms(criteria);

                log.info(MSGS.getString("instances.asset.query.info", //$NON-NLS-1$
                    toString(sTerms)));

                AssetCriteria ac = new AssetCriteria();
                ac.setSearchTerms(sTerms);
    
                //execute the query
                AssetSummary[] summaries = getRepositoryService().assetQuerySummary(
                    getAuthToken(), ac);
    
                //build list of results
                for(int i = 0; i < summaries.length; i++)
                {
                    // The asset type comes from the lazily loaded type map and is null for an ID
                    // that is not in it.
                    AssetTypeEntity assetType = getAssetType(summaries[i].getTypeID());
                    AssetEntity ae = RepEntityConverter.createAssetEntity(assetType, summaries[i]);
                    result.add(ae);
                }
            } else {
                //build the XML doc
                log.info(MSGS.getString("instances.asset.query.info", //$NON-NLS-1$
                    JDOMUtil.prettyFormat(criteria)));

                String queryXML = JDOMUtil.toString(criteria);
                
                //execute the query
                BatchReadResult brr = executeBatchRead(queryXML, getTimeOutInterval());
                
                //build the results
                if(brr.getAssets() != null)
                {
                    for(Iterator i = brr.getAssets().iterator(); i.hasNext();)
                    {
                        // Every element in the batch result is expected to be an AssetEntity.
                        AssetEntity ae = (AssetEntity)i.next();
                        result.add(ae);
                    }
                }
            }
        } catch (OpenAPIException e) {
            String msg = MSGS.getString("instances.asset.query.error",  //$NON-NLS-1$
                theCriteria.toString());
            throwRepositoryException(e, msg);
        } catch (RemoteException e) {
            String msg = MSGS.getString("instances.asset.query.error",  //$NON-NLS-1$
                theCriteria.toString());
            throwRepositoryException(e, msg);
        } catch (InternalFailureException e) {
            String msg = MSGS.getString("instances.asset.query.error", theCriteria.toString()); //$NON-NLS-1$
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        } catch (IOException e) {
            String msg = MSGS.getString("instances.asset.query.error", theCriteria.toString()); //$NON-NLS-1$
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        } catch (JDOMException e) {
            String msg = MSGS.getString("instances.asset.query.error", theCriteria.toString()); //$NON-NLS-1$
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        } catch (CatTypeNotFoundException e) {
            throw new RepositoryException(e.getLocalizedMessage());
        } catch (ProjectNotFoundException e) {
            throw new RepositoryException(e.getLocalizedMessage());
        } catch (StatusNotFoundException e) {
            throw new RepositoryException(e.getLocalizedMessage());
        } catch (InvalidDateFormatException e) {
            throw new RepositoryException(e.getLocalizedMessage());
        } catch (AssetTypeNotFoundException e) {
            // ignored
        } catch (UserNotFoundException e) {
            // ignored
        }
        return RepEntityConverter.toArray(result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Logger getLogger()
    {
        return log;
    }

    /**
     * Transforms a QueryCriteria Document object into a format that can be used
     * by the Renrevik EJB.
     * @param theCriteria A criteria document,
     * @return The criteria in the expected format
     * @throws InternalFailureException If the XML cannot be parsed.
     */
    protected SearchTerm[] buildSearchTerms(Document theCriteria)
        throws InternalFailureException
    {
        List<SearchTerm> result = new ArrayList<SearchTerm>();

        if(theCriteria != null && theCriteria.hasRootElement())
        {
            Element criteriaElem = theCriteria.getRootElement().getChild(CRITERIA_ELM, QUERY_NS);
            if(criteriaElem != null)
            {
                // One search term is produced per criterion element, in document order. A missing
                // root or criteria element gives an empty array.
                List criterion = criteriaElem.getChildren(CRITERION_ELM, QUERY_NS);
                for(Iterator iter = criterion.iterator(); iter.hasNext();)
                {
                    Element criterionTerm = (Element)iter.next();

                    String key = JDOMUtil.getChildElementText(criterionTerm, KEY_ELM, QUERY_NS);
                    String oper = JDOMUtil.getChildElementText(criterionTerm, OPERATOR_ELM, QUERY_NS);
                    String value = JDOMUtil.getChildElementText(criterionTerm, VALUE_ELM, QUERY_NS);
                    String type = criterionTerm.getChild(VALUE_ELM, QUERY_NS).getAttributeValue(TYPE_ATTRIB);
                    
                    SearchTerm st = null;
                    // The "date" check ignores case. A date value becomes a range term with only
                    // the begin side set from the operator and value.
                    if("date".equalsIgnoreCase(type)) //$NON-NLS-1$
                    {
                        DateRangeSearchTerm dateTerm = new DateRangeSearchTerm();
                        dateTerm.setDateField(key);
                        dateTerm.setBeginOperator(oper);
                        dateTerm.setBeginDate(value);
                        st = dateTerm;
                    } else {
                        st = new SearchTerm();
                        st.setKey(key);
                        st.setOperator(oper);
                        // A missing value is sent as an empty string rather than null.
                        st.setValue(value == null ? "" : value); //$NON-NLS-1$
                    }
                    result.add(st);
                }
            }
        }
        return result.toArray(new SearchTerm[result.size()]);
    }


    /**
     * Rewrites the criteria to contain values expected by the repository.
     * @param repository The {@link RepositoryReadInterface} instance to use.
     * @param theCriteria The incoming criteria document.
     * @throws RepositoryException If the rewrite fails.
     * @throws ConnectionException If not currently connected
     * @throws CatTypeNotFoundException The specified categorization type was not found.
     * @throws AssetTypeNotFoundException The specified asset type was not found.
     * @throws ProjectNotFoundException The specified project was not found.
     * @throws UserNotFoundException The specified user was not found.
     * @throws StatusNotFoundException The specified status was not found.
     * @throws InvalidDateFormatException The specified date could not be parsed.
     */
    protected void rewriteCriteria(RepositoryReadInterface repository,
        Document theCriteria) throws RepositoryException, ConnectionException,
            CatTypeNotFoundException, AssetTypeNotFoundException,
            ProjectNotFoundException, UserNotFoundException,
            StatusNotFoundException, InvalidDateFormatException
    {
        if(theCriteria != null && theCriteria.hasRootElement())
        {
            Element criteriaElem = theCriteria.getRootElement().getChild(CRITERIA_ELM, QUERY_NS);
            if(criteriaElem != null)
            {
                List criterion = criteriaElem.getChildren(CRITERION_ELM, QUERY_NS);
                for(Iterator iter = criterion.iterator(); iter.hasNext();)
                {
                    rewriteCriterion(repository, (Element)iter.next());
                }
            }
        }
    }

    /**
     * Rewrites the criterion to contain values expected by the repository.
     * @param repository The {@link RepositoryReadInterface} instance to use.
     * @param criterion The incoming criterion, contained in a key-value pair.
     * @throws RepositoryException If the rewrite fails.
     * @throws ConnectionException If not currently connected.
     * @throws CatTypeNotFoundException The specified categorization type was not found.
     * @throws AssetTypeNotFoundException The specified asset type was not found.
     * @throws ProjectNotFoundException The specified project was not found.
     * @throws UserNotFoundException The specified user was not found.
     * @throws StatusNotFoundException The specified status was not found.
     * @throws InvalidDateFormatException The specified date could not be parsed.
     */
    protected void rewriteCriterion(RepositoryReadInterface repository,
        Element criterion) throws RepositoryException, ConnectionException,
            CatTypeNotFoundException, AssetTypeNotFoundException,
            ProjectNotFoundException, UserNotFoundException,
            StatusNotFoundException, InvalidDateFormatException
    {
        String value = JDOMUtil.getChildElementText(criterion, VALUE_ELM, QUERY_NS);
        Element eKey = criterion.getChild(KEY_ELM, QUERY_NS);
        // The sync key and criteria class name are property values carried in the key element's
        // comment. Only a term whose class is QueryCriteriaTerm and that has a sync key is
        // rewritten by key. Anything else is left unchanged.
        String syncKey = JDOMUtil.getPropertyValueFromComment(eKey,
            "SYNC_KEY"); //$NON-NLS-1$
        String qcName = JDOMUtil.getPropertyValueFromComment(eKey,
            "QUERY_CRITERIA_CLASS"); //$NON-NLS-1$

        if(QueryCriteriaCategorizationTerm.class.getName().equals(qcName))
        {
            String cTypeName = JDOMUtil.getChildElementText(criterion, KEY_ELM, QUERY_NS);
            CategorizationTypeEntity cType = 
                super.getTypeManager().getCategorizationType(cTypeName);
            if(cType == null)
            {
                String msg = MSGS.getString("types.category.lookup.notfound", //$NON-NLS-1$
                    new Object[]{cTypeName});
                log.error(msg);
                // Thrown out to executeQuery, which turns it into a RepositoryException carrying
                // this message.
                throw new CatTypeNotFoundException(msg);
            }
            
            String newValue = Long.toString(cType.getID());
            // The key becomes "categorization." followed by the type ID. For example, ID 42 gives
            // "categorization.42". The type name was read from the key text before it is
            // overwritten.
            eKey.setText("categorization." + newValue); //$NON-NLS-1$
        } else if(QueryCriteriaTerm.class.getName().equals(qcName) &&
            syncKey != null)
        {
            // A sync key not found in KEYS_BY_NAME leaves the criterion unchanged.
            QueryCriteriaTerm.Key key = KEYS_BY_NAME.get(syncKey);
            
            if(key != null)
            {

                switch(key)
                {
                    case ASSET_TYPE:
                        AssetTypeEntity aType = super.getTypeManager().getAssetType(value);
                        if(aType == null)
                        {
                            String msg = MSGS.getString("types.asset.lookup.notfound", //$NON-NLS-1$
                                new Object[]{value});
                            log.error(msg);
                            throw new AssetTypeNotFoundException(msg);
                        }
                        String newValue = Long.toString(aType.getID());
                        criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        break;
                    case ACTIVE_STATUS:
                        QueryCriteriaTerm.ActiveStatus aStatus = null;
                        for(QueryCriteriaTerm.ActiveStatus status : QueryCriteriaTerm.ActiveStatus.values())
                        {
                            // Either the name or the display name matches, ignoring case. A null
                            // value never matches, because equalsIgnoreCase(null) returns false,
                            // so it ends in StatusNotFoundException.
                            if(status.getName().equalsIgnoreCase(value) ||
                                status.getDisplayName().equalsIgnoreCase(value))
                            {
                                aStatus = status;
                                break;
                            }
                        }
                        if(aStatus == null)
                        {
                            String msg = MSGS.getString("codes.actstatus.lookup.notfound", //$NON-NLS-1$
                                new Object[]{value});
                            log.error(msg);
                            throw new StatusNotFoundException(msg);
                        }
                        
                        // The value becomes the status's numeric code, as text.
                        newValue = Integer.toString(aStatus.getCode());
                        criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        break;
                    case REGISTRATION_STATUS:
                        QueryCriteriaTerm.RegistrationStatus rStatus = null;
                        for(QueryCriteriaTerm.RegistrationStatus status : QueryCriteriaTerm.RegistrationStatus.values())
                        {
                            if(status.getName().equalsIgnoreCase(value) ||
                                status.getDisplayName().equalsIgnoreCase(value))
                            {
                                rStatus = status;
                                break;
                            }
                        }
                        if(rStatus == null)
                        {
                            String msg = MSGS.getString("codes.regstatus.lookup.notfound", //$NON-NLS-1$
                                new Object[]{value});
                            log.error(msg);
                            throw new StatusNotFoundException(msg);
                        }

                        // The registration status sets both the operator and the value. A
                        // registration status other than these three keeps its original operator
                        // and value.
                        if(rStatus == QueryCriteriaTerm.RegistrationStatus.UNREGISTERED)
                        {
                            // anything not published (state != 100)
                            newValue = Integer.toString(100); //published
                            criterion.getChild(OPERATOR_ELM, QUERY_NS).setText(
                                QueryCriteriaTerm.Operator.NEQ.getInternalName());
                            criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        } else if(rStatus == QueryCriteriaTerm.RegistrationStatus.REGISTERED) {
                            // only published (state == 100)
                            newValue = Integer.toString(100); //published
                            criterion.getChild(OPERATOR_ELM, QUERY_NS).setText(
                                QueryCriteriaTerm.Operator.EQ.getInternalName());
                            criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        } else if(rStatus == QueryCriteriaTerm.RegistrationStatus.ALL_ASSETS) {
                            //blank out value
                            newValue = ""; //no filter
                            criterion.getChild(OPERATOR_ELM, QUERY_NS).setText(
                                QueryCriteriaTerm.Operator.EQ.getInternalName());
                            criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        }
                        break;
                    case CREATED_BY:
                    case SUBMITTED_BY:
                        // The user list is fetched from the repository each time a CREATED_BY or
                        // SUBMITTED_BY term is rewritten.
                        UserEntity user = matchUsername(repositoryInterface.getUsers(), value);
                        if(user == null)
                        {
                            String msg = MSGS.getString("users.lookup.notfound", //$NON-NLS-1$
                                new Object[]{value});
                            log.error(msg);
                            throw new UserNotFoundException(msg);
                        }
    
                        // the user ID is passed as a string
                        newValue = Long.toString(user.getUserID());
                        criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        break;
                    case CREATED_DATE:
                    case UPDATED_DATE:
                        
                        // A null result means no pattern in getDateFormats both fit the value's
                        // shape and parsed.
                        newValue = reformatDate(value);
                        if(newValue == null)
                        {
                            // This lists every accepted pattern in quotes, separated by ", ", for
                            // the error message, for example "'yyyy-MM-dd', 'yyyy.MM.dd', ...".
                            StringBuffer sb = new StringBuffer();
                            SimpleDateFormat[] formats = getDateFormats();
                            for(int i = 0; i < formats.length; i++)
                            {
                                sb.append("'"); //$NON-NLS-1$
                                sb.append(formats[i].toPattern());
                                sb.append("'"); //$NON-NLS-1$
                                if(i < formats.length - 1)
                                {
                                    sb.append(", "); //$NON-NLS-1$
                                }
                            }
                            String msg = MSGS.getString("date.format.error", new Object[]{value, sb.toString()}); //$NON-NLS-1$
                            log.error(msg);
                            throw new InvalidDateFormatException(msg);
                        }
                        criterion.getChild(VALUE_ELM, QUERY_NS).setText(newValue);
                        break;
                    // Other keys are passed to the repository unchanged.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Get a list of pre-defined date formats.
     * @return An array of {@link SimpleDateFormat} objects.
     */
    protected SimpleDateFormat[] getDateFormats()
    {
        // New instances are built on each call. As a result, the setLenient call in reformatDate
        // never carries over between calls, and no SimpleDateFormat instance is shared between
        // threads. The "MMM" patterns read month names in the default locale.
        SimpleDateFormat[] formats = new SimpleDateFormat[]{
            new SimpleDateFormat("yyyy-MM-dd"), //$NON-NLS-1$
            new SimpleDateFormat("yyyy.MM.dd"), //$NON-NLS-1$
            new SimpleDateFormat("MM/dd/yyyy"), //$NON-NLS-1$
            new SimpleDateFormat("MM-dd-yyyy"), //$NON-NLS-1$
            new SimpleDateFormat("dd-MMM-yyyy"), //$NON-NLS-1$
            new SimpleDateFormat("yyyy-MMM-dd"), //$NON-NLS-1$
            new SimpleDateFormat("MMM-dd-yyyy"), //$NON-NLS-1$
            new SimpleDateFormat("dd MMM yyyy"), //$NON-NLS-1$
            new SimpleDateFormat("MMM dd yyyy") //$NON-NLS-1$
        };

        return formats;
    }

    /**
     * Convert the date string to a known format.
     * <p>
     * We do this by trying various date formats until the string parses.
     * 
     * @param date A string representation of a date.
     * @return The date converted to a known format or <code>null</code>
     *   if the string could not be parsed.
     */
    protected String reformatDate(String date)
    {
        SimpleDateFormat[] formats = getDateFormats();
        
        for(int i = 0; i < formats.length; i++)
        {
            try {
                // Only formats whose shape could fit are parsed. A failed parse throws
                // ParseException, which just moves the loop on to the next format, so the order of
                // getDateFormats decides which pattern wins when several fit.
                if(possibleDateFormat(date, formats[i].toPattern()))
                {
                    // Non-lenient parsing rejects out-of-range fields, such as month 13 or day 32,
                    // instead of rolling them into the next month or year. That rejection is what
                    // lets a value whose year comes last fall through "yyyy-MM-dd" to
                    // "MM-dd-yyyy".
                    formats[i].setLenient(false);
                    Date d = formats[i].parse(date);
    
                    // Whichever input pattern matched, the repository always receives
                    // "yyyy-MM-dd".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
                    return sdf.format(d);
                }
            } catch(ParseException e) {
                // Ignore
            }
        }
        
        //no format found
        return null;
    }

    /**
     * Cheap check to see if this is a possible date string.
     * @param date A string representation of a date.
     * @param dateFormat A string pattern (ala <code>SimpleDateFormat</code>)
     *   of the format to check.
     * @return <code>true</code> if this is a possible format,
     *   <code>false</code> otherwise.
     */
    protected boolean possibleDateFormat(String date, String dateFormat)
    {
        //simple check
        if(!StringUtil.isEmpty(date) && dateFormat.indexOf("MMM") == -1) //$NON-NLS-1$
        {
            
            // Without a month name, equal length is enough to accept. A 10-character value fits
            // "yyyy-MM-dd", "yyyy.MM.dd", "MM/dd/yyyy" and "MM-dd-yyyy" alike, and the parse
            // decides. "MMM" patterns skip this step because month names vary in length.
            if(date.length() == dateFormat.length())
            {
                return true;
            }
        }

        //tokenize and compare
        List<String> dateTokens = new ArrayList<String>();
        List<String> formatTokens = new ArrayList<String>();
        // The separator is taken from the pattern, not the value. A value that uses another
        // separator splits into a different number of tokens and is rejected at the count check.
        if(dateFormat.indexOf('-') > 0)
        {
            dateTokens = StringUtil.split(date, "-"); //$NON-NLS-1$
            formatTokens = StringUtil.split(dateFormat, "-"); //$NON-NLS-1$
        } else if(dateFormat.indexOf('/') > 0) {
            dateTokens = StringUtil.split(date, "/"); //$NON-NLS-1$
            formatTokens = StringUtil.split(dateFormat, "/"); //$NON-NLS-1$
        } else if(dateFormat.indexOf('.') > 0) {
            dateTokens = StringUtil.split(date, "."); //$NON-NLS-1$
            formatTokens = StringUtil.split(dateFormat, "."); //$NON-NLS-1$
        } else if(dateFormat.indexOf(' ') > 0) {
            dateTokens = StringUtil.split(date, " "); //$NON-NLS-1$
            formatTokens = StringUtil.split(dateFormat, " "); //$NON-NLS-1$
        }

        // For example, "MM/dd/yyyy" gives three tokens, so a value with only two slash-separated
        // parts is rejected here.
        if(dateTokens.size() != formatTokens.size())
        {
            return false;
        }

        // A year token at either end must be exactly four characters. For "MM-dd-yyyy", a value
        // whose last part has two digits is rejected even though it has three tokens.
        int index = 0;
        if(formatTokens.get(index).equals("yyyy") && //$NON-NLS-1$
            dateTokens.get(index).length() != 4)
        {
            return false;
        }

        index = formatTokens.size() - 1;
        if(formatTokens.get(index).equals("yyyy") && //$NON-NLS-1$
            dateTokens.get(index).length() != 4)
        {
            return false;
        }

        // Reaching here means the shape is plausible, not that the value is valid. The non-lenient
        // parse in reformatDate makes the final decision.
        return true;
    }

    /**
     * Match the user name.
     * @param users An array of users.
     * @param username A string representation of a username.
     * @return The user whose name matches, ignoring whitespace and case,
     *   or <code>null</code> if none matches.
     */
    protected UserEntity matchUsername(UserEntity[] users, String username)
    {
        // Names are compared after trimming, lower-casing and removing spaces, so "  Ab Cd "
        // matches "abcd". The first match in array order wins.
        String nameToMatch = normalizeString(username);

        UserEntity result = null;
        for(UserEntity user : users)
        {
            if(nameToMatch.equals(normalizeString(user.getUsername())))
            {
                result = user;
                break;
            }
        }
        return result;
    }

    /**
     * Convert the string to lower case with white space removed.
     * @param str The string to be reformatted
     * @return The normalized string or an empty string if the incoming
     *   string was empty.
     */
    protected String normalizeString(String str)
    {
        String result = ""; //$NON-NLS-1$

        if(!StringUtil.isEmpty(str))
        {
            String normalizedStr = str.trim().toLowerCase();
            // Only the space character is removed. Tabs and other whitespace inside the name stay.
            result = normalizedStr.replace(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return result;
    }

    /**
     * Get the asset type that matches the ID.
     * <p>
     * This method will succeed if the asset type map has already been
     * loaded or if the asset type map can be loaded with no errors.
     * 
     * @param typeID An OpenAPI asset type ID number.
     * @return The asset type entity or <code>null</code> if not found.
     * @throws RepositoryException If there is a problem talking to the repository.
     * @throws ConnectionException If not currently connected.
     */
    protected AssetTypeEntity getAssetType(long typeID)
        throws RepositoryException, ConnectionException
    {
        // The map is loaded lazily, on first use. When not connected, nothing is loaded and the
        // lookup returns null. An empty map after a failed load is retried on the next call.
        if(types.isEmpty())
        {
            if(isConnected())
            {
                loadAssetTypeMap();
            }
        }
        return types.get(typeID);
        
    }

    /**
     * Load (or reload) the asset type map.
     * @throws RepositoryException If there is a problem loading the type map.
     * @throws ConnectionException If not connected.
     */
    protected void loadAssetTypeMap()
        throws RepositoryException, ConnectionException
    {
        try
        {
            // A failure to fetch the types is logged and rethrown to the caller. Entries are
            // added or replaced, never removed.
            AssetTypeEntity[] aTypes = getTypeManager().getAllAssetTypes();
            for(int i = 0; i < aTypes.length; i++)
            {
                types.put(aTypes[i].getID(), aTypes[i]);
            }
        } catch(RepositoryException e) {
            log.error(MSGS.getString("types.asset.load"), e); //$NON-NLS-1$
            throw e;
        }
    }

    /**
     * Get a nicely formatted string representation of the passed search term.
     * @param term The search term to format.
     * @return A string representation of the search term.
     */
    protected String toString(SearchTerm term)
    {
        // Produces "(key operator 'value')". The quotes and value are left out when the value is
        // null, which leaves a trailing space before ')'.
        StringBuffer sb = new StringBuffer();
        sb.append("("); //$NON-NLS-1$

        if(term instanceof DateRangeSearchTerm)
        {
            sb.append(((DateRangeSearchTerm)term).getDateField());
            sb.append(' ');
            sb.append(((DateRangeSearchTerm)term).getBeginOperator());
            sb.append(' ');
            if(((DateRangeSearchTerm)term).getBeginDate() != null)
            {
                sb.append("'"); //$NON-NLS-1$
                sb.append(((DateRangeSearchTerm)term).getBeginDate());
                sb.append("'"); //$NON-NLS-1$
            }
        } else {
            sb.append(term.getKey());
            sb.append(' ');
            sb.append(term.getOperator());
            sb.append(' ');
            if(term.getValue() != null)
            {
                sb.append("'"); //$NON-NLS-1$
                sb.append(term.getValue());
                sb.append("'"); //$NON-NLS-1$
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Get a nicely formatted string representation of the passed array of
     * search terms.
     * @param terms The array of search terms to format.
     * @return A string representation of the search terms.
     */
    protected String toString(SearchTerm[] terms)
    {
        StringBuffer sb = new StringBuffer();
        // Terms are joined with " AND ". An empty array gives an empty string.
        for(int i = 0; i < terms.length; i++)
        {
            sb.append(toString(terms[i]));
            if(i < terms.length - 1)
            {
                sb.append(" AND "); //$NON-NLS-1$
            }
        }
        return sb.toString();
    }

    /**
     * This is an internal Exception class to signify that an Asset Type
     * was not found in the repository.
     */
    private static class AssetTypeNotFoundException
        extends Exception
    {
        private static final long serialVersionUID = -9064646880781461875L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public AssetTypeNotFoundException(String msg)
        {
            super(msg);       
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public AssetTypeNotFoundException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }

    /**
     * This is an internal Exception class to signify that an Cat Type
     * was not found in the repository.
     */
    private static class CatTypeNotFoundException
        extends Exception
    {
        private static final long serialVersionUID = 6545255875769671069L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public CatTypeNotFoundException(String msg)
        {
            super(msg);       
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public CatTypeNotFoundException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }

    /**
     * This is an internal Exception class to signify that an Project
     * was not found in the repository.
     */
    private static class ProjectNotFoundException
        extends Exception
    {
        private static final long serialVersionUID = -3755365632023092798L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public ProjectNotFoundException(String msg)
        {
            super(msg);
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public ProjectNotFoundException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }

    /**
     * This is an internal Exception class to signify that an User
     * was not found in the repository.
     */
    private static class UserNotFoundException
        extends Exception
    {
        private static final long serialVersionUID = -221018847988862423L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public UserNotFoundException(String msg)
        {
            super(msg);
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public UserNotFoundException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }

    /**
     * This is an internal Exception class to signify that a Status
     * was not found.
     */
    private static class StatusNotFoundException
        extends Exception
    {
        private static final long serialVersionUID = 3702601253227319040L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public StatusNotFoundException(String msg)
        {
            super(msg);
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public StatusNotFoundException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }

    /**
     * This is an internal Exception class to signify that an Date
     * could not be parsed.
     */
    private static class InvalidDateFormatException
        extends Exception
    {
        private static final long serialVersionUID = -8158543014851687356L;

        /**
         * Constructor.
         * @param msg A descriptive message.
         */
        public InvalidDateFormatException(String msg)
        {
            super(msg);
        }

        /**
         * Constructor.
         * @param msg A descriptive message.
         * @param e The throwable.
         */
        public InvalidDateFormatException(String msg, Throwable e)
        {
            super(msg, e);
        }
    }
}
